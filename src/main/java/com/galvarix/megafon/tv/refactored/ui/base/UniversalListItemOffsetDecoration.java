/*
 * Sets per-item spacing in a RecyclerView, with a separate edgeOffset on the outer sides of a list
 * or grid row. In a GridLayoutManager, single-span items get the four item offsets. edgeOffset
 * replaces the left offset of column 0 and the right offset of the last column. Wider items get no
 * offsets and only update firstFullWidth when at position 0. In a LinearLayoutManager, the first
 * item's left and the last item's right take edgeOffset. Other layout managers get the default
 * offsets.
 */
package com.galvarix.megafon.tv.refactored.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;

public class UniversalListItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public int itemOffsetLeft;
    public int itemOffsetTop;
    public int itemOffsetRight;
    public int itemOffsetBottom;
    /**
     * Only the Context constructor assigns this; with the four-int constructor it stays 0, so edge
     * items get no outer spacing.
     */
    public int edgeOffset;

    /**
     * Updated as a side effect of measuring position 0 in a grid: true when that item spans more
     * than one column, false when it spans one.
     */
    public boolean firstFullWidth = false;

    public UniversalListItemOffsetDecoration(int itemOffsetLeft, int itemOffsetTop, int itemOffsetRight, int itemOffsetBottom) {
        this.itemOffsetLeft = itemOffsetLeft;
        this.itemOffsetTop = itemOffsetTop;
        this.itemOffsetRight = itemOffsetRight;
        this.itemOffsetBottom = itemOffsetBottom;
    }

    public UniversalListItemOffsetDecoration(Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.collection_item_offset),
                context.getResources().getDimensionPixelSize(R.dimen.content_grid_item_offset),
                context.getResources().getDimensionPixelSize(R.dimen.collection_item_offset),
                context.getResources().getDimensionPixelSize(R.dimen.index_collection_offset_y)
        );
        // With two tiles per row the edges use the dedicated horizontal padding. Otherwise, for
        // example with three tiles, edgeOffset equals itemOffsetLeft and edges look like inner
        // gaps.
        edgeOffset = Config.getTilesPerRow() == 2 ?
                context.getResources().getDimensionPixelSize(R.dimen.collection_horizontal_padding) :
                itemOffsetLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // GridLayoutManager extends LinearLayoutManager, so this check must come before the linear
        // one or grids would take the list branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            if (((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() == 1) {
                if (position == 0) {
                    firstFullWidth = false;
                }
                int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int left, top, right, bottom;
                top = itemOffsetTop;
                left = column == 0 ? edgeOffset : itemOffsetLeft;
                // With spanCount 1, column 0 is also the last column, so both sides get
                // edgeOffset.
                right = column == spanCount - 1 ? edgeOffset : itemOffsetRight;
                bottom = itemOffsetBottom;

                outRect.set(left, top, right, bottom);
            } else {
                if (position == 0) {
                    firstFullWidth = true;
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int count = 0;
            if (parent.getAdapter() != null) {
                count = parent.getAdapter().getItemCount();
            }
            int left = itemOffsetLeft;
            int right = itemOffsetRight;
            // With a single item, position 0 matches the first branch only, so its right side
            // keeps itemOffsetRight rather than edgeOffset.
            if (position == 0) {
                left = edgeOffset;
            } else if (position == count - 1) {
                right = edgeOffset;
            }
            outRect.set(left, itemOffsetTop, right, itemOffsetBottom);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
