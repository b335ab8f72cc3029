/*
 * Draws a segmented strip for banner pages. It fills the whole view with the base color, paints
 * the active color over segments 0 through selectedPage, then erases everything outside the
 * rounded segment shapes with a CLEAR-mode mask path. The mask depends on the view size and on
 * pagesCount, so it is rebuilt in onSizeChanged and whenever pagesCount is set. Setting
 * selectedPage only triggers a redraw. The segment width and shift computed while building the
 * mask are reused by every draw.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.toPx

class BannerIndicatorView
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        View(context, attrs, defStyleAttr) {

    private val sectionRect = RectF()
    private val pathMask = Path()
    private val maskXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    // Fill fraction of the selected segment, clamped to 0..1: for example 1.4 is stored as 1 and
    // -0.2 as 0.
    private var selectedOffset = 1f
        set(value) {
            field = when {
                value < 0 -> 0f
                value > 1 -> 1f
                else -> value
            }
        }

    var selectedPage = 0
        set(value) {
            field = value
            invalidate()
        }

    private var colorActive = ContextCompat.getColor(context, R.color.white)
    private var colorBase = ContextCompat.getColor(context, R.color.white_op_50)
    private var sectionSpace = 0f
    private var sectionRadius = 0f
    private var fadeSelectedSpace = true

    private var sectionWidth = 0f
    private var errorShift = 0f
    var pagesCount = 0
        set(value) {
            field = value
            generateMask()
            invalidate()
        }

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        if (attrs != null) {
            // Styleable entries are read by index. The colors keep their current values as
            // defaults, and the radius and spacing fall back to 4.toPx.
            context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView, 0, 0).apply {
                colorActive = getColor(0, colorActive)
                colorBase = getColor(1, colorBase)
                sectionRadius = getDimension(3, 4.toPx.toFloat())
                sectionSpace = getDimension(4, 4.toPx.toFloat())
                fadeSelectedSpace = getBoolean(2, true)
                recycle()
            }
        }
        // A software layer gives the view its own bitmap, so the CLEAR pass in drawSections erases
        // only this view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // measuredWidth is zero if pagesCount is set before layout, so the mask is rebuilt here
        // once the real size is known.
        generateMask()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            drawSections(this)
        }
    }

    private fun generateMask() {
        // Ширина маски = ширина вью / кол-во sections, а ширина sections = ширина маски - пробел
        sectionWidth = measuredWidth / pagesCount.toFloat() - sectionSpace
        // Example: a width of 300 with 3 pages and a space of 10 gives sectionWidth 90 and shift
        // 5, so the segments span 5..95, 105..195 and 205..295, each centred in its 100-pixel
        // slot.
        errorShift = sectionSpace / 2

        pathMask.reset()
        // Inverse even-odd fill makes the path cover everything outside the rounded rectangles,
        // and that area is what the CLEAR draw removes.
        pathMask.fillType = Path.FillType.INVERSE_EVEN_ODD
        val sectionHeight = measuredHeight.toFloat()
        (0..pagesCount).forEach { pos ->
            val left = errorShift + pos * (sectionWidth + sectionSpace)
            val right = left + sectionWidth
            sectionRect.set(left, 0f, right, sectionHeight)
            pathMask.addRoundRect(sectionRect, sectionRadius, sectionRadius, Path.Direction.CW)
        }
    }

    private fun drawSections(canvas: Canvas) {
        val sectionHeight = measuredHeight.toFloat()

        val sectionSlot = sectionWidth + sectionSpace

        canvas.drawColor(colorBase)

        paint.color = colorActive
        (0..selectedPage).forEach { pos ->
            val left = errorShift + pos * sectionSlot
            var right = left + sectionWidth
            paint.alpha = 255

            if (pos == selectedPage) {
                // With selectedOffset 0.5 and fading on, the selected segment fills half its width
                // at alpha 127, which is 255 * 0.5 truncated.
                right = left + sectionWidth * selectedOffset
                if (fadeSelectedSpace) paint.alpha = (255 * selectedOffset).toInt()
            }

            sectionRect.set(left, 0f, right, sectionHeight)

            canvas.drawRect(sectionRect, paint)
        }

        paint.color = Color.BLACK
        paint.alpha = 255
        paint.xfermode = maskXfermode
        canvas.drawPath(pathMask, paint)
        paint.xfermode = null
    }

    // The preferred size is 4.toPx per page wide and 8.toPx plus vertical padding tall;
    // resolveSize lets an exact or at-most spec override it.
    private fun measureWidth(measureSpec: Int): Int {
        return resolveSize(
                4.toPx * pagesCount,
                measureSpec
        )
    }

    private fun measureHeight(measureSpec: Int): Int {
        return resolveSize(
                8.toPx + paddingTop + paddingBottom,
                measureSpec
        )
    }
}
