package com.galvarix.megafon.tv.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.presenter.BaseLiveChannelTilePresenter;
import com.galvarix.megafon.tv.ui.presenter.LiveChannelTilePresenter;
import com.galvarix.megafon.tv.ui.presenter.Presenter;

/**
 * Реализация LegacyItemOffsetDecoration для тайлов каналов с адаптивным отступом для последней строки.
 *
 * Работает только для тайлов каналов. Для остальных ячеек - стандартное поведение.
 */
@Deprecated
public class ContentTileOffsetDecoration extends LegacyItemOffsetDecoration {
    public ContentTileOffsetDecoration(Context context) {
        // The first three offsets use content_grid_item_offset, and the last uses the bottom
        // variant.
        super(context.getResources().getDimensionPixelOffset(R.dimen.content_grid_item_offset),
                context.getResources().getDimensionPixelOffset(R.dimen.content_grid_item_offset),
                context.getResources().getDimensionPixelOffset(R.dimen.content_grid_item_offset),
                context.getResources().getDimensionPixelOffset(R.dimen.content_grid_item_offset_bottom)
        );
    }

    /**
     * Проверяем нужно ли заполнить свободное место для данной ячейки, если в строке свободны места.
     */
    @Override
    public boolean isDecorated(View view, RecyclerView parent) {
        // True only for channel tiles from either tile presenter. Any other holder, including one
        // not wrapped in ObjectAdapter.ViewHolder, gets the base behavior.
        boolean isDecorated = false;

        RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(view);
        if (childViewHolder instanceof ObjectAdapter.ViewHolder) {
            Presenter.ViewHolder holder = ((ObjectAdapter.ViewHolder) childViewHolder).presenterViewHolder;
            if (holder instanceof LiveChannelTilePresenter.ChannelTileHolder
                    || holder instanceof BaseLiveChannelTilePresenter.ChannelTileHolder) {
                isDecorated = true;
            }
        }
        return isDecorated;
    }
}
