package com.galvarix.megafon.tv.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration} that adds pre-specified pixel offsets before, inside, and after items of a layout.
 *
 * Default offset for left, top, right and bottom directions could be set inside constructor,
 * override value could be retrieved dynamically  by {@link #getAdapterItem(View, RecyclerView)} method
 *
 * Additionally, offset for left and right edges of the layout could be set with {@link #setItemOffsetHorizontalEdge(int)} method
 */
@Deprecated
public class LegacyItemOffsetDecoration extends RecyclerView.ItemDecoration {
    public int mItemOffsetLeft;
    public int mItemOffsetTop;
    public int mItemOffsetRight;
    public int mItemOffsetBottom;
    /**
     * -1 means the edge offsets are not overridden. Any value of 0 or more, including 0, replaces
     * them.
     */
    public int mItemOffsetHorizontalEdge = -1;

    /**
     * Constructor for integer offset values
     * @param itemOffsetLeft default left offset in pixels
     * @param itemOffsetTop default top offset in pixels
     * @param itemOffsetRight default right offset in pixels
     * @param itemOffsetBottom default bottom offset in pixels
     */
    public LegacyItemOffsetDecoration(int itemOffsetLeft, int itemOffsetTop, int itemOffsetRight, int itemOffsetBottom) {
        mItemOffsetLeft = itemOffsetLeft;
        mItemOffsetTop = itemOffsetTop;
        mItemOffsetRight = itemOffsetRight;
        mItemOffsetBottom = itemOffsetBottom;
    }

    /**
     * Constructor for integer offset value
     * @param itemOffset default offsets in pixels for all directions
     */
    public LegacyItemOffsetDecoration(int itemOffset) {
        this(itemOffset, itemOffset, itemOffset, itemOffset);
    }

    /**
     * Set additional left and right offset in pixels
     * @param itemOffsetHorizontalEdge left and right offset in pixels for leftmost and rightmost columns (rows)
     * @return chain call
     */
    public LegacyItemOffsetDecoration setItemOffsetHorizontalEdge(int itemOffsetHorizontalEdge) {
        mItemOffsetHorizontalEdge = itemOffsetHorizontalEdge;
        return this;
    }

    /**
     * Helper method to retrieve adapter item on which is set the view.
     * Override this method in a subclass to be able to adjust offset value dynamically
     *
     * @param view RecyclerView associated view which should be offsetted
     * @param parent Recycler view
     * @return value of adapter item
     */
    public Object getAdapterItem(View view, RecyclerView parent) {
        Object item = null;
        // Other adapters always give null.
        if (parent.getAdapter() instanceof ArrayObjectAdapter) {
            item = ((ArrayObjectAdapter) parent.getAdapter()).getItem(parent.getChildAdapterPosition(view));
        }
        return item;
    }

    /**
     * Check if the view should be offsetted, default implementation offsets every view.
     * @param view associated with view
     * @param parent RecyclerView
     * @return true if offset should be applied, false otherwise
     */
    public boolean isDecorated(View view, RecyclerView parent) {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isDecorated(view, parent)) {
            int itemOffsetLeft = mItemOffsetLeft;
            int itemOffsetRight = mItemOffsetRight;

            // Only left and right are adjusted at the edges. Top and bottom always keep their
            // defaults.
            if (mItemOffsetHorizontalEdge >= 0) {
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    // spanIndex is the column an item starts in. An item wider than one span that
                    // ends in the last column keeps the default right offset.
                    int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

                    // With 3 spans, span 0 gets the left edge, span 2 gets the right edge and span
                    // 1 keeps the defaults. With a single span, only the left edge is replaced
                    // because of the else-if.
                    if (spanIndex == 0) {
                        itemOffsetLeft = mItemOffsetHorizontalEdge;
                    } else if (spanIndex == spanCount - 1) {
                        itemOffsetRight = mItemOffsetHorizontalEdge;
                    }

                } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                    // Edges follow adapter position whatever the orientation. The first item gets
                    // the left edge and the last gets the right. A single item gets only the left
                    // edge.
                    int position = parent.getChildAdapterPosition(view);
                    int elements = parent.getAdapter().getItemCount();

                    if (position == 0) {
                        itemOffsetLeft = mItemOffsetHorizontalEdge;
                    } else if (position == elements - 1) {
                        itemOffsetRight = mItemOffsetHorizontalEdge;
                    }
                }
            }

            outRect.set(itemOffsetLeft, mItemOffsetTop, itemOffsetRight, mItemOffsetBottom);

        } else {
            // Undecorated views get the default offsets of the base class, which are all zero.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

}
