package com.galvarix.megafon.tv.refactored.utils.list.recyclerview

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * Detect vertical scroll end emit when nestedRecyclerViewId dataSize > onScreenSize
 *
 * @param nestedRecyclerViewId R.id in layout
 * @param onEndReached called when endScrollOffset reached
 */
class NestedEndScrollListener(
        private val nestedRecyclerViewId: Int,
        private val onEndReached: () -> Unit
) : NestedScrollView.OnScrollChangeListener {
    // px - minimal offset from recycler end
    private var endScrollOffset: Int = 0
    private var nestedRecyclerView: RecyclerView? = null
    // кеш
    private var nestedRecyclerViewHeight = 0

    /**
     * Called when the scroll position of this view changes.
     *
     * @param v The view whose scroll position has changed.
     * @param scrollX Current horizontal scroll origin.
     * @param scrollY Current vertical scroll origin.
     * @param oldScrollX Previous horizontal scroll origin.
     * @param oldScrollY Previous vertical scroll origin.
     */
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int,
                                oldScrollX: Int, oldScrollY: Int) {
        synchronized(this) {
            val nestedRecyclerViewRef = v?.findNestedRecyclerView(nestedRecyclerViewId)
                    ?: return
            // The offset is taken once, from the first non-zero measured height. Example: first
            // height 2000 sets the offset to 2000, so after growth to 4000 the callback fires at
            // scrollY >= 2000.
            if (endScrollOffset == 0) {
                endScrollOffset = nestedRecyclerViewRef.measuredHeight
            }
            when {
                // direction
                scrollY <= oldScrollY -> {
                    return
                }
                // empty for refresh dataSize
                nestedRecyclerViewRef.measuredHeight <= nestedRecyclerViewHeight -> {
                    return
                }
                // check edge
                scrollY >= nestedRecyclerViewRef.measuredHeight - endScrollOffset
                -> {
                    nestedRecyclerViewHeight = nestedRecyclerViewRef.measuredHeight
                    onEndReached.invoke()
                }
                else -> {
                    // default
                    return
                }
            }
        }
    }

    /**
     * The view is looked up once and then cached. A null lookup caches nothing, so it is retried
     * on the next scroll.
     */
    private fun NestedScrollView.findNestedRecyclerView(nestedRecyclerViewId: Int): RecyclerView? {
        return nestedRecyclerView ?: findViewById<RecyclerView>(nestedRecyclerViewId).also {
            nestedRecyclerView = it
        }
    }
}
