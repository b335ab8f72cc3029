// Stands in for chauthai's SwipeRevealLayout: the front (last) child slides left to reveal the child behind it.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Layout attributes go only to FrameLayout here; the library's own attributes such as dragEdge and
 * mode are ignored, so the front child always slides left.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lockDrag = false
    private var downX = 0f
    private var downTranslation = 0f

    private val front get() = getChildAt(childCount - 1)
    // How far the front child may slide: the width of the child behind it.
    private val revealWidth get() = if (childCount > 1) getChildAt(0).width.toFloat() else 0f

    fun close(animation: Boolean) {
        moveTo(0f, animation)
    }

    fun setLockDrag(lock: Boolean) {
        lockDrag = lock
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag || childCount < 2) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downTranslation = front.translationX
            }
            MotionEvent.ACTION_MOVE -> return abs(event.x - downX) > touchSlop
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag || childCount < 2) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downTranslation = front.translationX
            }
            MotionEvent.ACTION_MOVE -> front.translationX = (downTranslation + event.x - downX).coerceIn(-revealWidth, 0f)
            // Past half the way it opens, else it closes.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                moveTo(if (-front.translationX > revealWidth / 2) -revealWidth else 0f, true)
        }
        return true
    }

    private fun moveTo(translation: Float, animation: Boolean) {
        val view = front ?: return
        view.animate().cancel()
        if (animation) view.animate().translationX(translation) else view.translationX = translation
    }
}
