/*
 * Binds a watched-program tile with two click targets. The whole item and the image tile each call
 * their own method of OnProgramHistoryClickListener. bind fills the title, a "dd.MM, HH:mm" start
 * time, a progress bar, the channel logo and the parental rating. Only the favorite decorator is
 * supported, and its icon sits in the image tile. The nested Factory passes one listener to every
 * holder it builds.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistoryBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.squareup.picasso.Picasso;

public class ProgramHistoryViewHolder extends UniversalViewHolder<ViewItemTileProgramHistoryBinding>
        implements FavoriteDecorator.IFavoriteDecoratorViewHolder {

    public OnProgramHistoryClickListener onProgramHistoryClickListener;
    public View favoriteIcon;

    private ProgramHistoryViewHolder(ViewGroup parent, OnProgramHistoryClickListener onProgramHistoryClickListener) {
        super(parent, R.layout.view_item_tile_program_history);
        this.onProgramHistoryClickListener = onProgramHistoryClickListener;
        // Forward item and tile clicks to the listener
        itemView.setOnClickListener(v -> {
            this.onProgramHistoryClickListener.onProgramHistoryContentClicked(getCurrentPosition(), getCurrentEntity());
        });
        // Because layoutImageTile has its own click listener, taps on it go to
        // onProgramHistoryTileClicked and do not also reach the item listener, while taps
        // elsewhere go to onProgramHistoryContentClicked; both read position and entity at click
        // time.
        binding.layoutImageTile.setOnClickListener(v -> {
            this.onProgramHistoryClickListener.onProgramHistoryTileClicked(getCurrentPosition(), getCurrentEntity());
        });
    }

    /**
     * The program comes from getModel, which reads the current entity, while the channel comes
     * from the item argument, so both must refer to the same ContentViewModel.
     */
    @Override
    public void bind(Entity item, final int position) {
        Program model = getModel();
        ContentViewModel contentViewModel = (ContentViewModel) item;
        //======Program name=============
        String title = model.getName();
        binding.textTitle.setText(title);
        //=======start time===========
        String programDate = String.format("%s", model.getStartsAt().toString("dd.MM, HH:mm"));
        // The start time is formatted as "dd.MM, HH:mm", so 5 March at 14:07 gives "05.03, 14:07";
        // the "%s" wrapper leaves the string unchanged.
        binding.textSubtitle.setText(programDate);
        //=======progress===========
        int progress = model.getProgress();
        // The bar is always visible here and takes whatever int getProgress returns.
        binding.progress.setProgress(progress);
        //=========channel icon=========
        BaseContent channel = contentViewModel.getChannel();
        // With no channel, the pending logo request is cancelled and the image cleared, so neither
        // a late load nor an old logo from a recycled item is shown; the logo gets no placeholder
        // or rounding.
        if (channel != null) {
            String iconUrl = channel.getImages().getLogoTile();
            Picasso.with(getContext())
                    .load(iconUrl)
                    .into(binding.imageLogo);
        } else {
            Picasso.with(getContext()).cancelRequest(binding.imageLogo);
            binding.imageLogo.setImageDrawable(null);
        }
        // The rating label is hidden on null and shown otherwise, so old ratings never linger
        // after recycling.
        String parentalRatingString = model.getParentalRatingString();
        if (parentalRatingString != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentalRatingString);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }

    }

    public final Program getModel() {
        return (Program) ((ContentViewModel) getCurrentEntity()).getContent();
    }

    /**
     * The favorite icon is placed in layoutImageTile, over the image tile rather than the whole
     * item.
     */
    @Override
    public ViewGroup getFavoriteIconParentView() {
        return binding.layoutImageTile;
    }

    @Override
    public View getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public void setFavoriteIcon(View favoriteIcon) {
        this.favoriteIcon = favoriteIcon;
    }

    public interface OnProgramHistoryClickListener {
        void onProgramHistoryContentClicked(int position, Entity item);

        void onProgramHistoryTileClicked(int position, Entity item);
    }

    public static class Factory extends UniversalViewHolderFactory {

        public OnProgramHistoryClickListener onProgramHistoryClickListener;

        public Factory(OnProgramHistoryClickListener onProgramHistoryClickListener) {
            this.onProgramHistoryClickListener = onProgramHistoryClickListener;
        }

        /**
         * itemClass is ignored, so every item routed here gets this tile.
         */
        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            return new ProgramHistoryViewHolder(parent, onProgramHistoryClickListener);
        }

    }
}
