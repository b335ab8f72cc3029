/*
 * Shows a recently watched live channel as a tile. The base live-channel presenter binds the tile
 * first, and then the channel name is written into a text view in this presenter's own layout. It
 * supplies a fixed on-air subtitle and a tile placeholder drawable through the base class's hooks.
 */
package com.galvarix.megafon.tv.ui.presenter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel;
import com.galvarix.megafon.tv.utils.ResHelper;

public class RecentWatchedContentTilePresenter extends BaseLiveChannelTilePresenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent, R.layout.tile_recent_watched_channel);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, final LiveScheduleViewModel item) {
        // The base binding runs first, and the channel name is then set on top of it.
        super.onBindViewHolder(viewHolder, item);
        ViewHolder holder = (ViewHolder) viewHolder;

        // A null item leaves the name text unchanged, for example whatever a recycled tile last
        // showed.
        if (holder != null && item != null) {
            TextView name = holder.view.findViewById(R.id.textChannelName);
            // For a non-null item, getChannel() must also be non-null.
            name.setText(item.getChannel().getName());
        }
    }

    @Override
    public String getSubtitle(LiveScheduleViewModel item) {
        return "Сейчас в эфире";
    }

    @Override
    public Drawable getImagePlaceholder(LiveScheduleViewModel item) {
        return ResHelper.getDrawable(R.drawable.tile_placeholder);
    }

    public static class ViewHolder extends BaseLiveChannelTilePresenter.ChannelTileHolder {
        public ViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }
    }
}
