/*
 * Binds a program tile whose controls depend on ownership. The Factory hands every holder the same
 * click listener and an ownershipUnknown flag that stays fixed for the holder's life. bind fills
 * the title, a rounded tile image, a subtitle of start date-time and channel name, and the
 * parental rating. It then either hides the play, paid and progress views when ownership is
 * unknown, or chooses between the play and paid icons from the user type and the item's
 * availability. The recorded icon is updated on every bind regardless of that flag, and the
 * favorite, tile sticker and selected views all go into layoutRoot.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.INavigationController;
import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramBinding;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Program;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.SelectedDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.galvarix.megafon.tv.utils.StringUtils;
import com.squareup.picasso.Picasso;

public class ProgramViewHolder extends UniversalViewHolder<ViewItemTileProgramBinding>
        implements FavoriteDecorator.IFavoriteDecoratorViewHolder, TileStickerDecorator.ITileStickerDecoratorViewHolder, SelectedDecorator.ISelectedDecoratorViewHolder {

    public View favoriteIcon;
    public StickerView stickerView;
    public View selectedIcon;
    /**
     * Copied from the factory, so all holders made by one factory share the value; when true, bind
     * hides the play, paid and progress views.
     */
    public final boolean ownershipUnknown;

    public interface OnProgramClickListener {
        void onProgramClicked(int position, Entity item);
    }

    public static class Factory extends UniversalViewHolderFactory {

        public OnProgramClickListener onProgramClickListener;
        public boolean ownershipUnknown;

        public Factory(OnProgramClickListener onProgramClickListener, boolean ownershipUnknown) {
            this.ownershipUnknown = ownershipUnknown;
            this.onProgramClickListener = onProgramClickListener;
        }

        /**
         * itemClass is ignored, so every item routed here gets this tile with the factory's flag.
         */
        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            return new ProgramViewHolder(parent, onProgramClickListener, ownershipUnknown);
        }

    }

    /**
     * The listener is captured from the argument, not stored, and position and entity are looked
     * up at click time, so a recycled holder reports its current item.
     */
    private ProgramViewHolder(ViewGroup parent, OnProgramClickListener onProgramClickListener, boolean ownershipUnknown) {
        super(parent, R.layout.view_item_tile_program);
        this.ownershipUnknown = ownershipUnknown;
        // Forward item clicks to the listener
        itemView.setOnClickListener(v -> {
            onProgramClickListener.onProgramClicked(getCurrentPosition(), getCurrentEntity());
        });
    }

    /**
     * The item must be a ContentViewModel whose content is a Program; otherwise the casts throw
     * ClassCastException.
     */
    @Override
    public void bind(Entity item, int position) {
        ContentViewModel model = (ContentViewModel) item;
        Context context = itemView.getContext();
        binding.textTitle.setText(((Program) model.getContent()).getName());

        String posterUrl = ((Program) model.getContent()).getTileImage();
        Picasso.with(context)
                .load(posterUrl)
                .transform(new RoundedCornersTransformation(TILE_IMAGE_TRANSFORMATION_RADIUS, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.imageBackground);

        String programDateTimeString = StringUtils.toProgramDateTimeString(context, ((Program) model.getContent()).getStartsAt().toLocalDateTime());
        // The channel is not null-checked here, unlike in the history holders, so bind needs a
        // ContentViewModel with a channel; the subtitle is the date-time string, a comma and a
        // space, then the channel name.
        String subtitle = programDateTimeString + ", " + model.getChannel().getName();
        binding.textSubtitle.setText(subtitle);

        // A null rating hides the label; otherwise the label is shown, so a recycled tile never
        // keeps an old rating.
        String parentalRatingString = ((Program) model.getContent()).getParentalRatingString();
        if (parentalRatingString != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentalRatingString);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }

        if (ownershipUnknown) {
            binding.imagePlayIcon.setVisibility(View.GONE);
            binding.imagePaidIcon.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
        } else {
            // The play icon shows when the user is a pure guest or the item is available, and the
            // paid icon is always its opposite; a non-guest on an unavailable item sees the paid
            // icon, while a pure guest on the same item sees the play icon.
            boolean isPureGuest = UserProfileManager.get().getUserType() == UserType.PURE_GUEST;
            boolean isAvailable = model.isAvailable();
            boolean playIconShown = isPureGuest || isAvailable;
            binding.imagePlayIcon.setVisibility(playIconShown ? View.VISIBLE : View.GONE);
            binding.imagePaidIcon.setVisibility(playIconShown ? View.GONE : View.VISIBLE);

            // The progress bar shows the program's getProgress value whenever ownership is known.
            binding.progress.setVisibility(View.VISIBLE);
            binding.progress.setProgress(((Program) model.getContent()).getProgress());

            // Only available items get a play handler, which starts playback through the
            // navigation controller found from the tile's context, passing the channel, program
            // and ownership; a pure guest on an unavailable item sees the play icon, but this bind
            // gives it no handler.
            if (isAvailable) {
                binding.imagePlayIcon.setOnClickListener(v -> {
                    INavigationController.fromContext(context).startProgramPlayback(model.getChannel(), (Program) model.getContent(), model.getOwnership(), true);
                });
            } else {
                // Drop a listener left over from a recycled item
                binding.imagePlayIcon.setOnClickListener(null);
            }
        }

        // Set outside the ownership branch, so the recorded icon follows isRecorded on every bind.
        binding.imageRecordedIcon.setVisibility(((Program) model.getContent()).isRecorded() ? View.VISIBLE : View.GONE);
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

    /**
     * Here the selected icon goes into layoutRoot, the same container as the favorite icon and
     * sticker, rather than an image container.
     */
    @Override
    public ViewGroup getSelectedIconParentView() {
        return binding.layoutRoot;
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
