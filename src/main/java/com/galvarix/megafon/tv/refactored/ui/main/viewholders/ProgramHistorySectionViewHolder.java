/*
 * Binds a program tile for a history section. The title comes from the Program content, and the
 * item's channel supplies a rounded logo and a subtitle that joins the start date-time with the
 * channel name. The nested Factory passes one click listener to every holder it builds, and the
 * constructor captures it in the click handler instead of a field. When the item has no channel,
 * bind resets the logo, subtitle and rating so nothing from a recycled item stays visible. The
 * decorator methods name the containers for the favorite, tile sticker and selected views and
 * store those views for the decorators.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistorySectionBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.SelectedDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.galvarix.megafon.tv.utils.StringUtils;
import com.squareup.picasso.Picasso;

public class ProgramHistorySectionViewHolder extends UniversalViewHolder<ViewItemTileProgramHistorySectionBinding>
        implements FavoriteDecorator.IFavoriteDecoratorViewHolder, TileStickerDecorator.ITileStickerDecoratorViewHolder, SelectedDecorator.ISelectedDecoratorViewHolder {

    /**
     * Decoration views kept for the decorators; each stays null until its setter is called.
     */
    public View favoriteIcon;
    public StickerView stickerView;
    public View selectedIcon;

    public interface OnProgramClickListener {
        void onProgramClicked(int position, Entity item);
    }

    public static class Factory extends UniversalViewHolderFactory {

        public OnProgramClickListener onProgramClickListener;

        public Factory(OnProgramClickListener onProgramClickListener) {
            this.onProgramClickListener = onProgramClickListener;
        }

        /**
         * itemClass is ignored, so the same tile type is built for any item routed to this
         * factory.
         */
        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            return new ProgramHistorySectionViewHolder(parent, onProgramClickListener);
        }

    }

    /**
     * The listener is captured from the constructor argument; position and entity are read when
     * the click happens, so a recycled holder reports its current item.
     */
    private ProgramHistorySectionViewHolder(ViewGroup parent, OnProgramClickListener onProgramClickListener) {
        super(parent, R.layout.view_item_tile_program_history_section);
        // Forward item clicks to the listener
        itemView.setOnClickListener(v -> {
            onProgramClickListener.onProgramClicked(getCurrentPosition(), getCurrentEntity());
        });
    }

    /**
     * Unlike MovieViewHolder.bind, this uses the item argument, which must be a ContentViewModel
     * whose content is a Program; otherwise the casts throw ClassCastException.
     */
    @Override
    public void bind(Entity item, int position) {
        ContentViewModel model = (ContentViewModel) item;
        Context context = itemView.getContext();

        binding.textTitle.setText(((Program) model.getContent()).getName());
        BaseContent channel = model.getChannel();
        // Without a channel there is no logo or subtitle to show
        if (channel == null) {
            // Cancelling first keeps a still-running logo load for the previous item from landing
            // after the placeholder is set; the early return leaves the title as the only field
            // bound from this item.
            Picasso.with(context).cancelRequest(binding.imageChannelLogo);
            binding.imageChannelLogo.setImageResource(R.drawable.tile_placeholder);
            binding.textSubtitle.setText(null);
            binding.textParentalRating.setVisibility(View.GONE);
            return;
        }
        // The logo is fetched with rounded corners, and tile_placeholder is shown until it loads.
        String posterUrl = channel.getImages().getLogoTile();

        Picasso.with(context)
                .load(posterUrl)
                .transform(new RoundedCornersTransformation(TILE_IMAGE_TRANSFORMATION_RADIUS, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.imageChannelLogo);

        String channelName = channel.getName();
        // The start time is converted to a local date-time and formatted by
        // StringUtils.toProgramDateTimeString; for a channel named "Sport" and a date-time string
        // D, the subtitle reads "D, Sport".
        String subtitle = StringUtils.toProgramDateTimeString(context, ((Program) model.getContent()).getStartsAt().toLocalDateTime()) + ", " + channelName;
        binding.textSubtitle.setText(subtitle);

        // The rating label is hidden on null and shown otherwise, so a recycled holder never keeps
        // an old rating.
        String parentalRatingString = ((Program) model.getContent()).getParentalRatingString();
        if (parentalRatingString != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentalRatingString);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getFavoriteIconParentView() {
        return binding.layoutRoot;
    }

    @Override
    public View getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public void setFavoriteIcon(View favoriteIcon) {
        this.favoriteIcon = favoriteIcon;
    }

    /**
     * The favorite icon and tile sticker go into layoutRoot, while the selected icon goes into
     * frameImageContainer.
     */
    @Override
    public FrameLayout getTileStickerParentView() {
        return binding.layoutRoot;
    }

    @Override
    public StickerView getTileStickerDecorView() {
        return stickerView;
    }

    @Override
    public void setTileStickerDecorView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public ViewGroup getSelectedIconParentView() {
        return binding.frameImageContainer;
    }

    @Override
    public View getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public void setSelectedIcon(View selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
