/*
 * Extends the paging adapter with grid span handling: items that implement FullWidthGridItem fill
 * a whole row, and all other items fill one cell. The column count comes from the layout manager
 * given to the constructor. For a GridLayoutManager the adapter also installs a span lookup that
 * sends every position through getItemSpanSize.
 */
package com.galvarix.megafon.tv.app.main.adapter.recycler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galvarix.megafon.tv.model.data_manager.ArrayDataSource;
import com.galvarix.megafon.tv.model.entity.FullWidthGridItem;

public class GridContentAdapter extends PagingContentAdapter {
    /**
     * Number of columns. It stays 0 when the layout manager is neither grid type, so full-width
     * items get span 0 until setColumnCnt is called.
     */
    public int mColumnCnt;

    public GridContentAdapter(ArrayDataSource dataLoader, RecyclerView.LayoutManager layoutManager) {
        super(dataLoader);
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            mColumnCnt = gridLayoutManager.getSpanCount();
            // The lookup reads mColumnCnt on each call, so a later setColumnCnt takes effect at
            // the next layout pass.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemSpanSize(getItem(position));
                }
            });
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            // The staggered manager gets no span lookup here; only its column count is recorded.
            mColumnCnt = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    public void setColumnCnt(int columnCnt) {
        this.mColumnCnt = columnCnt;
    }

    /**
     * Example: with 3 columns, a FullWidthGridItem such as the loading footer returns 3, while a
     * null or ordinary item returns 1.
     */
    public int getItemSpanSize(@Nullable final Object item){
        return (item instanceof FullWidthGridItem) ? mColumnCnt : 1;
    }
}
