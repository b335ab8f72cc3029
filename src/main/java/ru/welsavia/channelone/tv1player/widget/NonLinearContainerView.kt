/*
 * Places every child on one rectangle derived from a video resolution, a stretch mode and a
 * relative position. setVideoResolution and setPositions store their values and request a new
 * layout. onMeasure and onLayout then pass the container size to calculate, which scales the video
 * size per stretch mode and offsets it from a centred box. Until a video resolution is set,
 * calculate returns null and children are neither measured nor placed here.
 */
package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class NonLinearContainerView : ViewGroup {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Pixel sizes held as floats.
     */
    data class Size(val width: Float, val height: Float)
    data class Position(val left: Float, val top: Float, val width: Float, val height: Float)

    var videoResolution: Size? = null
    /**
     * Default mode 3 picks the kept side by the container's orientation.
     */
    var stretch: Int = 3
    /**
     * Fractions of the stretched size; the default fills it exactly.
     */
    var position = Position(0f, 0f, 1f, 1f)

    // 1 keeps the container height, 2 keeps the container width, 3 picks by the container orientation
    fun getStretched(contentSize: Size, convertSize: Size, stretch: Int): Size {
        // For a 1920x1080 video, aspectRatio is 0.5625 and aspectRatioFactor about 1.778.
        val aspectRatio = convertSize.height / convertSize.width
        val aspectRatioFactor = convertSize.width / convertSize.height
        return when (stretch) {
            1 -> Size(width = contentSize.height * aspectRatioFactor, height = contentSize.height)
            2 -> Size(width = contentSize.width, height = contentSize.width * aspectRatio)
            // A 1000x500 container (ratio 2) keeps its height, giving 888.9x500. A 500x1000
            // container keeps its width, giving 500x281.25. Any other mode returns the container
            // size unchanged.
            3 -> if (contentSize.width / contentSize.height > 1f) Size(width = contentSize.height * aspectRatioFactor, height = contentSize.height)
            else Size(width = contentSize.width, height = contentSize.width * aspectRatio)
            else -> Size(width = contentSize.width, height = contentSize.height)
        }
    }

    fun getCalculatedPosition(contentSize: Size, convertSize: Size, position: Position): Position {
        // Centres the box, then shifts it by a fraction of its own size. For 1000x500 and
        // 888.9x500 with the default position, left is 55.6 and top is 0; a left of 0.1 adds 88.9.
        val calculatedLeft = (contentSize.width / 2f - convertSize.width / 2f + convertSize.width * position.left)
        val calculatedTop = (contentSize.height / 2f - convertSize.height / 2f + convertSize.height * position.top)
        val calculatedWidth = (convertSize.width * position.width)
        val calculatedHeight = (convertSize.height * position.height)
        return Position(
            calculatedLeft,
            calculatedTop,
            calculatedWidth,
            calculatedHeight
        )
    }

    fun setVideoResolution(width: Int, height: Int, stretch: Int) {
        this.stretch = stretch
        this.videoResolution = Size(width.toFloat(), height.toFloat())
        requestLayout()
        invalidate()
    }

    fun setPositions(left: Float, top: Float, width: Float, height: Float) {
        position = Position(left, top, width, height)
        requestLayout()
        invalidate()
    }

    fun calculate(parentWidth: Float, parentHeight: Float): Position? {
        // videoResolution stays null until setVideoResolution is called.
        videoResolution?.let { res ->
            val contentSize = Size(parentWidth, parentHeight)
            val stretchSize = getStretched(contentSize, res, stretch)
            return getCalculatedPosition(contentSize, stretchSize, position)
        } ?: return null
    }

    /**
     * Every child gets the same rectangle, with float edges truncated to ints.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        calculate((r - l).toFloat(), (b - t).toFloat())?.let { position ->
            repeat(childCount) {
                getChildAt(it).layout(
                    position.left.toInt(),
                    position.top.toInt(),
                    (position.left + position.width).toInt(),
                    (position.top + position.height).toInt()
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // Children are measured exactly to the computed width and height.
        calculate(widthSize, heightSize)?.let { position ->
            measureChildren(MeasureSpec.makeMeasureSpec(position.width.toInt(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(position.height.toInt(), MeasureSpec.EXACTLY))
        }
        // The container reports the spec sizes whatever their modes.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    companion object
}
