/*
 * Applies the same outer-edge and half-gap paddings as the filter grid, but to every cell whatever
 * its span size. Cells whose isVisible is false collapse to a top offset only. The last column is
 * found by incrementing the span index and testing for a multiple of the span count. The last row
 * is found by rounding the last index down to the start of its row.
 */
package com.galvarix.megafon.tv.utils.list.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.toPx

class GridOffsetDecorator(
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
            val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
            var columnNumber = layoutParams.spanIndex
            // A hidden cell keeps only its top spacing, so it adds no side gaps and no bottom
            // spacing to its row.
            if (!view.isVisible) {
                outRect.set(0, if (position < cellsCount) topPadding else rowPadding / 2, 0, 0)
            } else {
                val leftOffset = if (columnNumber == 0) leftPadding else itemPadding / 2
                // After the increment, span index 2 in a 3-span grid becomes 3, and 3 % 3 == 0
                // selects rightPadding.
                columnNumber++
                val rightOffset = if (columnNumber % cellsCount == 0) rightPadding else itemPadding / 2
                val topOffset = if (position < cellsCount) topPadding else rowPadding / 2
                // With 10 items over 3 spans, only the last row (position 9) gets bottomPadding.
                val bottomOffset = if (position >= (itemsCount - 1) / cellsCount * cellsCount) bottomPadding else rowPadding / 2
                outRect.set(leftOffset, topOffset, rightOffset, bottomOffset)
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
