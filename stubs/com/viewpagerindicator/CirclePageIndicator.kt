// Stands in for ViewPagerIndicator's CirclePageIndicator: one dot per pager page, the current one filled in green (seen on a white dialog as over a picture).
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Uses fixed colours and a 3 dp radius, draws horizontally only and ignores attrs; the library's
 * view reads these from attrs, moves the fill while scrolling and changes page on touch drags.
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private var pager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var current = 0
    private val radius = 3 * resources.displayMetrics.density
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x40FFFFFF }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF00B956.toInt() }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
        strokeWidth = resources.displayMetrics.density
    }

    private val count get() = pager?.adapter?.count ?: 0

    /** Follows the pager's page from now on; its page events reach the listener set here. */
    fun setViewPager(view: ViewPager) {
        pager?.removeOnPageChangeListener(this)
        pager = view
        view.addOnPageChangeListener(this)
        current = view.currentItem
        requestLayout()
        invalidate()
    }

    fun setCurrentItem(item: Int) {
        // With no pager set this throws a NullPointerException, where the library throws an
        // IllegalStateException.
        pager!!.currentItem = item
        current = item
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    fun setStrokeWidth(width: Float) {
        strokePaint.strokeWidth = width
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight + (count * 4 - 2) * radius + 1
        val height = paddingTop + paddingBottom + 2 * radius + strokePaint.strokeWidth + 1
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec), resolveSize(height.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = count
        if (count == 0) return
        // Dots two radii apart, centred in the view.
        var x = (paddingLeft + width - paddingRight - (count * 4 - 2) * radius) / 2 + radius
        val y = (paddingTop + height - paddingBottom) / 2f
        for (i in 0 until count) {
            canvas.drawCircle(x, y, radius, if (i == current) fillPaint else pagePaint)
            if (strokePaint.strokeWidth > 0) canvas.drawCircle(x, y, radius, strokePaint)
            x += 4 * radius
        }
    }
}
