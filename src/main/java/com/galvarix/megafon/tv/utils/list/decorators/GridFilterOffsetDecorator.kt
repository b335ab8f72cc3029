/*
 * Gives each single-span cell in a GridLayoutManager list its padding. Cells on the outer edges of
 * the grid get the outer paddings, and inner edges get half of itemPadding or rowPadding, so two
 * neighbouring cells together make one full gap. The column comes from the cell's span index, the
 * first row from its adapter position, and the last row from the adapter's item count. Lists under
 * any other layout manager fall back to the base decoration.
 */
package com.galvarix.megafon.tv.utils.list.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.refactored.extension.toPx

class GridFilterOffsetDecorator(
    private val leftPadding: Int = 16.toPx,
    private val topPadding: Int = 16.toPx,
    private val rightPadding: Int = 16.toPx,
    private val bottomPadding: Int = 16.toPx,
    private val itemPadding: Int = 8.toPx,
    private val rowPadding: Int = 8.toPx
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is GridLayoutManager) {
            val gridLayoutManager = parent.layoutManager as GridLayoutManager
            val cellsCount = gridLayoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            val itemsCount = parent.adapter?.itemCount ?: 0
            // The cast needs the view to carry GridLayoutManager layout params, which the check
            // above on the parent's layout manager implies.
            val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
            val columnNumber = layoutParams.spanIndex
            // Cells spanning more than one column keep the outRect as passed in, so wide cells get
            // no offsets from this decorator.
            if (layoutParams.spanSize == 1) {
                // With 10 items over 3 spans, missingItems is 1 and only position 9 gets
                // bottomPadding; with 9 items it is 0 and positions 6 to 8 get bottomPadding.
                val missingItems = itemsCount % cellsCount
                // Positions that get the bottom padding: only the last row, whether complete or not
                val filledRows = (0 until itemsCount)
                    .filterNot {
                        (itemsCount - (if (missingItems > 0) missingItems else cellsCount)) > it
                    }
                val leftOffset = if (columnNumber == 0) leftPadding else itemPadding / 2
                // Only span index cellsCount - 1 gets rightPadding, for example index 2 in a
                // 3-span grid.
                val rightOffset = if (columnNumber == cellsCount - 1) rightPadding else itemPadding / 2
                // Positions 0 to cellsCount - 1 count as the first row, which holds only while
                // those cells each take one span.
                val topOffset = if (position < cellsCount) topPadding else rowPadding / 2
                val bottomOffset = if (filledRows.contains(position)) bottomPadding else rowPadding / 2
                outRect.set(leftOffset, topOffset, rightOffset, bottomOffset)
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
