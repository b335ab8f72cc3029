/*
 * Pads the items of a LinearLayoutManager list. The first item gets leftPadding on its left and
 * the last gets rightPadding on its right. Between items, each side adds half of itemsPadding. Top
 * and bottom paddings are the same for every item.
 */
package com.galvarix.megafon.tv.utils.list.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.refactored.extension.toPx

class LinearOffsetDecorator(val leftPadding: Int = 16.toPx,
                            private val topPadding: Int = 16.toPx,
                            private val rightPadding: Int = 16.toPx,
                            private val bottomPadding: Int = 16.toPx,
                            val itemsPadding: Int = 8.toPx) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager is LinearLayoutManager) {
            val position = parent.getChildAdapterPosition(view)
            // This holds the last index, not the count: with 5 items it is 4, and an empty adapter
            // gives -1.
            val itemCount = (parent.adapter?.itemCount ?: 0) - 1
            outRect.set(
                    if (position == 0) leftPadding else itemsPadding / 2,
                    topPadding,
                    if (position == itemCount) rightPadding else itemsPadding / 2,
                    bottomPadding)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
