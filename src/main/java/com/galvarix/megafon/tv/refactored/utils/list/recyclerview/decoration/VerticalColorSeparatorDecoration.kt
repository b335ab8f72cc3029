package com.galvarix.megafon.tv.refactored.utils.list.recyclerview.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.toPx

/**
 * Any padding should be set on item View, not a parent container, or will be incorrect linePadding on right/bottom from last item.
 */
class VerticalColorSeparatorDecoration constructor(
        @ColorInt color: Int,
        width: Int
) : RecyclerView.ItemDecoration() {

    /**
     * strokeWidth is both the line thickness and the right offset reserved for each item.
     */
    private val paint = Paint().apply {
        this.color = color
        strokeWidth = width.toFloat()
    }

    /**
     * @param context - color (default - white 2, width 1 dp)
     */
    constructor(context: Context) :
            this(context.color(R.color.white_two),
                    1.toPx
            )

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The line sits centered in the reserved gap: a 2px stroke is drawn at right + 1, covering
        // right to right + 2.
        val lineLeft = (paint.strokeWidth / 2).toInt()
        val gridLayoutManger = parent.layoutManager as? GridLayoutManager
        val gridSize = gridLayoutManger?.spanCount
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            val parentAdapterPosition = (childAt.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
            val spanIndex = (childAt.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex

            // до конца данных
            if (parentAdapterPosition < state.itemCount) {
                // для grid исключить последний в строке
                if (gridSize != null
                        && spanIndex != null
                        // для ячеек самой правой колонки не рисовать бордер
                        && spanIndex == gridSize - 1) {
                    // The rightmost column gets no offset in getItemOffsets, so no line is drawn
                    // for it either.
                    continue
                }
                // родительский right (left далее по декорации) +  middlePX - getItemOffsets(0, 0, middlePX, 0)
                c.drawLine(childAt.right.toFloat() + lineLeft, childAt.top.toFloat(), childAt.right.toFloat() + lineLeft, childAt.bottom.toFloat(), paint)
            }
        }
    }

    /**
     * Each item gets strokeWidth of space on its right, except the last grid column. Non-grid
     * layouts reserve it for every item, including the last one.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val parentAdapterPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val gridSize = (parent.layoutManager as? GridLayoutManager)?.spanCount
        val spanIndex = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex
        if (parentAdapterPosition < state.itemCount) {
            // для Grid доп спам не давать, иначе декорация выйдет за границу
            when {
                gridSize == null -> outRect.set(0, 0, paint.strokeWidth.toInt(), 0)
                spanIndex == gridSize - 1 -> outRect.setEmpty()
                else -> outRect.set(0, 0, paint.strokeWidth.toInt(), 0)
            }
        } else {
            // Positions not below state.itemCount get no space.
            outRect.setEmpty()
        }
    }

    companion object
}
