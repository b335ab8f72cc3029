/*
 * Sets a fixed inset on all four sides of each item, whatever its position, so two neighbouring
 * items are spaced by the first one's right (or bottom) plus the second one's left (or top).
 */
package com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the same offsets, in pixels, on each side.
 */
class CollectionItemOffsetDecoration(
        private val left: Int,
        private val top: Int,
        private val right: Int,
        private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
