/*
 * Binds a channel tile: name, tile image, meta subtitle, parental rating and recorded marker.
 * Unless ownership is flagged unknown, it also shows a play or paid icon, a program progress bar
 * and a play shortcut. Two decorators share its root layout: FavoriteDecorator uses the favorite
 * icon getter and setter, and TileStickerDecorator uses the sticker getter and setter, each backed
 * by a public field. Tile clicks go to the listener given at construction, with the position and
 * entity current at click time. Factory gives the same listener and flag to every holder it
 * creates.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.INavigationController;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelBinding;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.squareup.picasso.Picasso;

public class ChannelViewHolder extends UniversalViewHolder<ViewItemTileChannelBinding>
        implements FavoriteDecorator.IFavoriteDecoratorViewHolder, TileStickerDecorator.ITileStickerDecoratorViewHolder {

    public View favoriteIcon;
    /**
     * When true, bind hides the play icon, the paid icon and the progress bar, and changes no play
     * handler.
     */
    public final boolean ownershipUnknown;
    public StickerView stickerView;

    private ChannelViewHolder(ViewGroup itemsContainer,
                              OnChannelClickListener onChannelClickListener,
                              boolean ownershipUnknown) {
        super(itemsContainer, R.layout.view_item_tile_channel);
        this.ownershipUnknown = ownershipUnknown;

        // The listener is captured only by this lambda; the holder keeps no field for it.
        itemView.setOnClickListener(v ->
                onChannelClickListener.onChannelClicked(getCurrentPosition(), getCurrentEntity()));
    }

    @Override
    public void bind(Entity entity, int position) {
        // The entity must be a ContentViewModel wrapping a Channel.
        ContentViewModel<Channel> channel = (ContentViewModel<Channel>) entity;

        final Context context = itemView.getContext();
        binding.textTitle.setText(channel.getContent().getName());

        String url = channel.getContent().getTileImage();
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.imageBackground);

        binding.textSubtitle.setText(channel.getContent().getContentMetaString());

        String parentalRatingText = channel.getContent().getParentalRatingString();
        // A null rating string hides the rating view instead of showing empty text.
        if (parentalRatingText != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentalRatingText);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }

        if (ownershipUnknown) {
            binding.imagePlayIcon.setVisibility(View.GONE);
            binding.imagePaidIcon.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
        } else {
            boolean available = channel.isAvailable();
            // A pure guest always sees the play icon, and the paid icon always shows the opposite
            // state. For example, a pure guest on an unavailable channel sees the play icon, but
            // the branch below leaves it with no handler.
            boolean showPlayableIcons = UserProfileManager.get().getUserType() == UserType.PURE_GUEST || available;
            binding.imagePlayIcon.setVisibility(showPlayableIcons ? View.VISIBLE : View.GONE);
            binding.imagePaidIcon.setVisibility(showPlayableIcons ? View.GONE : View.VISIBLE);
            binding.progress.setVisibility(View.VISIBLE);

            // With no current program, the progress value is not set here.
            if (channel.getProgram() != null)
                binding.progress.setProgress(channel.getProgram().getProgress());

            if (available) {
                // Setting a listener also makes the view clickable again, which undoes
                // setClickable(false) from an earlier bind of an unavailable channel. Playback
                // uses the channel, program and ownership of the view model captured here.
                binding.imagePlayIcon.setOnClickListener(v -> INavigationController
                        .fromContext(context)
                        .startProgramPlayback(channel.getContent(), channel.getProgram(), channel.getOwnership(), true));
            } else {
                // Clearing the listener does not reset clickability, so that is done as well.
                binding.imagePlayIcon.setOnClickListener(null);
                binding.imagePlayIcon.setClickable(false);
            }
        }

        // Runs in both ownership modes.
        binding.imageRecordedIcon.setVisibility(channel.getContent().isRecorded() ? View.VISIBLE : View.GONE);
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

    public interface OnChannelClickListener {
        void onChannelClicked(int position, Entity entity);
    }

    public static class Factory extends UniversalViewHolderFactory {
        public boolean ownershipUnknown;
        public OnChannelClickListener onChannelClickListener;

        public Factory(OnChannelClickListener onChannelClickListener, boolean ownershipUnknown) {
            this.ownershipUnknown = ownershipUnknown;
            this.onChannelClickListener = onChannelClickListener;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup itemsContainer, Class itemsClass) {
            return new ChannelViewHolder(itemsContainer, onChannelClickListener, ownershipUnknown);
        }
    }

}
