/*
 * Shows a channel-history tile with the channel logo and a recorded indicator, and reports clicks
 * to a listener with the current position and entity. It also keeps a favorite icon view that
 * FavoriteDecorator stores and reads through the setter and getter, and that view is parented in
 * the tile's image layout. Factory passes one listener to every holder it creates.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelHistoryBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Channel;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.squareup.picasso.Picasso;

public class ChannelHistoryViewHolder extends UniversalViewHolder<ViewItemTileChannelHistoryBinding>
        implements FavoriteDecorator.IFavoriteDecoratorViewHolder {

    public OnChannelHistoryClickListener onChannelHistoryClickListener;
    /**
     * Starts null and is set only through setFavoriteIcon.
     */
    public View favoriteIcon;

    private ChannelHistoryViewHolder(ViewGroup itemsContainer, OnChannelHistoryClickListener onChannelHistoryClickListener) {
        super(itemsContainer, R.layout.view_item_tile_channel_history);
        this.onChannelHistoryClickListener = onChannelHistoryClickListener;

        // Calls through the field, so reassigning onChannelHistoryClickListener changes where
        // later clicks go.
        itemView.setOnClickListener(
                v -> this.onChannelHistoryClickListener.onChannelHistoryTileClicked(getCurrentPosition(), getCurrentEntity())
        );
    }

    @Override
    public void bind(final Entity entity, int position) {
        // Reads the channel through getModel, that is, from the holder's current entity rather
        // than the entity argument. Null content skips every view update.
        final Channel channel = getModel();
        if (channel != null) {
            String logoUrl = channel.getImages().getLogoSchedule();
            Picasso.with(getContext()).load(logoUrl).into(binding.imageLogo);
            binding.imageRecord.setVisibility(channel.isRecorded() ? View.VISIBLE : View.GONE);
        }
    }

    public final Channel getModel() {
        // The current entity must be a ContentViewModel wrapping a Channel; this cast checks only
        // the outer type.
        ContentViewModel<Channel> channelEntity = (ContentViewModel<Channel>) getCurrentEntity();
        return channelEntity.getContent();
    }

    @Override
    public ViewGroup getFavoriteIconParentView() {
        return binding.layoutImageTile;
    }

    @Override
    public View getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public void setFavoriteIcon(View view) {
        this.favoriteIcon = view;
    }

    public interface OnChannelHistoryClickListener {

        void onChannelHistoryTileClicked(int position, Entity entity);
    }

    public static class Factory extends UniversalViewHolderFactory {

        public OnChannelHistoryClickListener onChannelHistoryClickListener;

        public Factory(OnChannelHistoryClickListener onChannelHistoryClickListener) {
            this.onChannelHistoryClickListener = onChannelHistoryClickListener;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup itemsContainer, Class itemsClass) {
            return new ChannelHistoryViewHolder(itemsContainer, onChannelHistoryClickListener);
        }
    }

}
