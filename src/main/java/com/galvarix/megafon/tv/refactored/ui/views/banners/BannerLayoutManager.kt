/*
 * Lays banners out as an endless horizontal carousel. A structural layout places only item 0 at
 * full size, and each scroll adds at most one neighbour on the side being revealed, wrapping from
 * the last item to the first and back. Children are shifted by the whole requested distance, and
 * those pushed fully past an edge are recycled. getCurrentPosition picks the child covering the
 * largest area of a frame the size of item 0. smoothScrollToPosition finishes with a step of one
 * child width forward.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BannerLayoutManager(private val context: Context) : LinearLayoutManager(context) {

    /**
     * Measured size of item 0 from the last structural layout; it sets the frame for the anchor
     * lookup and the final smooth-scroll step.
     */
    private var decoratedChildWidth: Int = 0
    private var decoratedChildHeight: Int = 0

    init {
        orientation = HORIZONTAL
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun canScrollHorizontally() = true
    override fun canScrollVertically() = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) return

        // Only a real pass after a data-set change rebuilds the layout; other layout passes leave
        // the current children and their offsets in place.
        if (!state.isPreLayout && state.didStructureChange()) {
            detachAndScrapAttachedViews(recycler)
            recycler.getViewForPosition(0).let { view ->
                addView(view)
                measureChildWithMargins(view, 0, 0)
                decoratedChildWidth = getDecoratedMeasuredWidth(view)
                decoratedChildHeight = getDecoratedMeasuredHeight(view)
                // Item 0 is stretched to the full width and height, not to its measured size.
                layoutDecorated(view, 0, 0, width, height)
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler,
                                      state: RecyclerView.State): Int {
        // A single item cannot scroll; returning 0 leaves the gesture unconsumed.
        if (itemCount <= 1) return 0
        // fill returns dx in full unless there are no children, so scrolling has no end in either
        // direction.
        val delta = fill(dx, recycler)
        if (delta == 0) return 0

        // Content moves opposite to dx: a positive dx shifts children left to reveal the next
        // banner.
        offsetChildrenHorizontal(-delta)
        recyclerHideView(dx, recycler)
        return delta
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView,
                                        state: RecyclerView.State,
                                        position: Int) {
        val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // At 480 dpi this is about 0.21 ms per pixel, so crossing a 1080-pixel banner
                // takes about 225 ms.
                return 100f / displayMetrics.densityDpi
            }

            override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
                // Once the target view is laid out, the scroller finishes by moving one child
                // width forward, wherever the target sits.
                return -decoratedChildWidth
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    fun getCurrentPosition(): Int {
        val anchorView = getAnchorView()
        return if (anchorView == null) 0 else getPosition(anchorView)
    }

    private fun getAnchorView(): View? {
        val count = childCount
        val areaToViewMap = mutableMapOf<Int, View>()
        val parentBounds = Rect(0, 0, decoratedChildWidth, decoratedChildHeight)
        (0 until count).forEach { i ->
            getChildAt(i)?.let {
                val top = getDecoratedTop(it)
                val bottom = getDecoratedBottom(it)
                val left = getDecoratedLeft(it)
                val right = getDecoratedRight(it)
                val childBounds = Rect(left, top, right, bottom)
                // intersect trims childBounds to the overlap, so the area counts only the part
                // inside the frame; children with equal areas overwrite each other in the map and
                // the later one is kept.
                if (childBounds.intersect(parentBounds)) {
                    val area = childBounds.width() * childBounds.height()
                    areaToViewMap.put(area, it)
                }
            }
        }
        // With no overlapping child, getCurrentPosition falls back to 0.
        if (areaToViewMap.isEmpty()) return null

        return areaToViewMap.keys.fold(null, { biggestArea: Int?, area: Int ->
            if (biggestArea == null) area else Math.max(biggestArea, area)
        })?.let {
            areaToViewMap[it]
        }
    }

    private fun fill(dx: Int, recycler: RecyclerView.Recycler): Int {
        if (dx > 0) {
            val lastChild = getChildAt(childCount - 1) ?: return 0
            var lastChildPosition = getPosition(lastChild)
            // A new child is added only while the last one's left edge is still on screen. After
            // the last item the next one is item 0, so with 3 items position 2 is followed by 0.
            if (lastChild.left < width) {
                val scrap: View = if (lastChildPosition == itemCount - 1) {
                    recycler.getViewForPosition(0)
                } else {
                    recycler.getViewForPosition(++lastChildPosition)
                }
                addView(scrap)
                measureChildWithMargins(scrap, 0, 0)
                val width = getDecoratedMeasuredWidth(scrap)
                val height = getDecoratedMeasuredHeight(scrap)
                layoutDecorated(scrap, lastChild.right, 0, lastChild.right + width, height)
            }
        } else {
            val firstChild = getChildAt(0) ?: return 0
            var firstChildPosition = getPosition(firstChild)
            if (firstChild.left >= 0) {
                val scrap: View = if (firstChildPosition == 0) {
                    recycler.getViewForPosition(itemCount - 1)
                } else {
                    recycler.getViewForPosition(--firstChildPosition)
                }
                // Inserting at index 0 keeps child order matching screen order, so getChildAt(0)
                // stays the leftmost view for the next call.
                addView(scrap, 0)
                measureChildWithMargins(scrap, 0, 0)
                val width = getDecoratedMeasuredWidth(scrap)
                val height = getDecoratedMeasuredHeight(scrap)
                layoutDecorated(scrap, firstChild.left - width, 0, firstChild.left, height)
            }
        }
        return dx
    }

    private fun recyclerHideView(dx: Int, recycler: RecyclerView.Recycler) {
        val count = childCount
        (0 until count).forEach { i ->
            getChildAt(i)?.let { child ->
                if (dx > 0) {
                    // Views are recycled only once they lie wholly past the edge the content is
                    // moving toward.
                    if (child.right < 0) {
                        removeAndRecycleView(child, recycler)
                    }
                } else {
                    if (child.left > width) {
                        removeAndRecycleView(child, recycler)
                    }
                }
            }
        }
    }
}
