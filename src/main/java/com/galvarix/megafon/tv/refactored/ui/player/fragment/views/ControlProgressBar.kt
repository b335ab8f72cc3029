/*
 * Draws a vertical rounded track and fills its lower part in proportion to a percentage. The fill
 * is animated whenever the percentage changes. Setting progress starts a short ValueAnimator from
 * the value now on screen. Each frame stores currentProgress and schedules a redraw, and onDraw
 * reads only currentProgress. Detaching the view stops the animator.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.color

class ControlProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Read as a percent: 100 fills the whole track and 0 leaves only the background. The animation
     * starts from currentProgress, so a change made mid-animation continues from where the fill is
     * drawn.
     */
    var progress = 0
        set(value) {
            startAnimation(currentProgress, value.toFloat())
            field = value
        }

    private val paintBackground = Paint().apply {
        color = context.color(R.color.white_op_20)
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    private val paintProgress = Paint().apply {
        color = context.color(R.color.white)
        strokeCap = Paint.Cap.ROUND
        // SRC makes the white stroke replace the translucent background pixels under it instead of
        // blending over them.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        isAntiAlias = true
    }

    private var currentProgress: Float = progress.toFloat()

    private var animator: ValueAnimator? = null

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val radius = width/2
        paintBackground.strokeWidth = width
        paintProgress.strokeWidth = width
        // For width 10 and view height 110, height is 100 and radius is 5. At 40 percent, offset
        // is 60, so the fill runs from 65 to 105. Its round caps then reach 60 and 110, the bottom
        // edge.
        val height = this.height - width
        val offset = height*(1-currentProgress/100)

        canvas.drawLine(
            radius,
            radius,
            radius,
            height+radius,
            paintBackground
        )
        // Skips a fill shorter than one pixel, so 0 percent draws no cap-sized dot.
        if (height - offset > 1){
            canvas.drawLine(
                radius,
                offset+radius,
                radius,
                height+radius,
                paintProgress
            )
        }
    }

    override fun onDetachedFromWindow() {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun startAnimation(startValue: Float, endValue: Float) {
        // Removing listeners before cancelling keeps the old animator from writing currentProgress
        // again.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 150
            addUpdateListener {
                currentProgress = it.animatedValue as Float
                postInvalidateOnAnimation()
            }
            start()
        }
    }
}
