/*
 * Draws two strokes in the same bounds on each onDraw: a faint full-circle track, and a white arc
 * whose sweep is progress as a share of MAX_PROGRESS. Setting progress clamps the value and
 * invalidates the view, so the next draw shows it.
 */
package com.galvarix.megafon.tv.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with the progress, from 0 to 100.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Int = 0
        set(value) {
            // Values out of range are clamped: 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, MAX_PROGRESS)
            invalidate()
        }

    /**
     * 2dp, converted to pixels with the display density.
     */
    private val ringWidth = 2 * resources.displayMetrics.density
    private val trackPaint = ringPaint(Color.argb(77, 255, 255, 255))
    private val progressPaint = ringPaint(Color.WHITE)
    private val ringBounds = RectF()

    private fun ringPaint(ringColor: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = ringColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the padded area instead of clipping it at the edges.
        val inset = ringWidth / 2
        ringBounds.set(paddingLeft + inset, paddingTop + inset,
                width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(ringBounds, 0f, 360f, false, trackPaint)
        // The arc starts at -90 degrees, the top, and a positive sweep runs clockwise. Progress 25
        // gives a 90-degree arc from the top round to the right.
        canvas.drawArc(ringBounds, -90f, 360f * progress / MAX_PROGRESS, false, progressPaint)
    }

    companion object {
        const val MAX_PROGRESS = 100
    }
}
