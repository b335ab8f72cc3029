/*
 * Makes programmatic smooth scrolls in this grid stop with the target item aligned at the top.
 * smoothScrollToPosition swaps in TopSnappedSmoothScroller, which asks this manager for the scroll
 * direction and snaps vertically to the start.
 */
package com.galvarix.megafon.tv.refactored.utils.list.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappedGridLayoutManager extends GridLayoutManager {

    public SnappedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    public SnappedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on each call, and starting it stops any smooth scroll still
        // running.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * The class is inner rather than static so it can reach the enclosing manager's
     * computeScrollVectorForPosition.
     */
    public class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) { super(context); }
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SnappedGridLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
        /**
         * SNAP_TO_START lines up the target's top edge with the list's top, and horizontal
         * snapping keeps the default.
         */
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
