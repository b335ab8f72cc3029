/*
 * Keeps a NexVideoRenderer's output rectangle in line with the chosen scale mode. It registers
 * itself as the renderer's listener on construction and caches the video size when the renderer
 * reports it. It recomputes and applies the rectangle on video size changes, renderer size
 * changes, first render creation and scale mode changes. The rectangle is centred on the renderer;
 * while both video dimensions are zero it fills the renderer whatever the mode.
 */
package com.galvarix.megafon.tv.refactored.player.nexplayer

import android.graphics.Point
import com.lanlaza.nexplayerengine.NexVideoRenderer
import timber.log.Timber

class VideoRendererPositionDelegate(
        private val videoRenderer: NexVideoRenderer,
        initialScaleMode: ScaleMode
) : NexVideoRenderer.IListener {

    private var scaleMode: ScaleMode = initialScaleMode
    /**
     * Stays 0 until the first onVideoSizeChanged; when both dimensions are 0, stretch mode is
     * used.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        videoRenderer.setListener(this)
    }

    override fun onVideoSizeChanged() {
        val videoSize = Point()
        // The renderer fills the Point with the video's size, which is cached so that later
        // recomputations, such as a mode change, can reuse it.
        videoRenderer.getVideoSize(videoSize)
        videoWidth = videoSize.x
        videoHeight = videoSize.y
        invalidatePlayerOutputPosition()
    }

    override fun onFirstVideoRenderCreate() = invalidatePlayerOutputPosition()

    override fun onDisplayedRectChanged() {
    }

    /**
     * The renderer's size sets the centring offsets, so a new size means a new rectangle, computed
     * from the cached video size.
     */
    override fun onSizeChanged() {
        invalidatePlayerOutputPosition()
    }

    fun invalidatePlayerOutputPosition() {
        var left = 0
        var top = 0
        var width = 0
        var height = 0
        // The mode is read once, so the whole computation uses a single value.
        val scaleMode = scaleMode
        val surfaceWidth = videoRenderer.width
        val surfaceHeight = videoRenderer.height

        Timber.d("invalidatePlayerOutputPosition mScaleMode : $scaleMode")
        // Until the video size is known, fill the whole surface
        val currentMode = if ((videoWidth == 0 && videoHeight == 0)) ScaleMode.SCALE_STRETCH_TO_SCREEN else scaleMode
        when (currentMode) {
            ScaleMode.SCALE_FIT_TO_SCREEN -> {
                // With a 1920x1080 surface and a 720x576 video, the factors are 2.667 and 1.875.
                val videoXScaleFactor = surfaceWidth.toFloat() / videoWidth.toFloat()
                val videoYScaleFactor = surfaceHeight.toFloat() / videoHeight.toFloat()
                // The smaller factor keeps the whole frame visible; in the example 1.875 gives
                // 1350x1080 at left 285, top 0.
                val mVideoScaleFactor = Math.min(videoXScaleFactor, videoYScaleFactor)
                val screenWidth = videoRenderer.width
                val screenHeight = videoRenderer.height
                width = (videoWidth.toFloat() * mVideoScaleFactor).toInt()
                height = (videoHeight.toFloat() * mVideoScaleFactor).toInt()
                top = (screenHeight - height) / 2
                left = (screenWidth - width) / 2
            }
            ScaleMode.SCALE_ORIGINAL -> {
                val screenWidth = videoRenderer.width
                val screenHeight = videoRenderer.height
                // No scaling is applied, so a video larger than the renderer gets negative
                // offsets, for example width 3840 on 1920 gives left -960.
                width = videoWidth
                height = videoHeight
                top = (screenHeight - height) / 2
                left = (screenWidth - width) / 2

                Timber.d("ORIGINAL_SIZE : $left $top $videoWidth $videoHeight ")
            }
            ScaleMode.SCALE_STRETCH_TO_SCREEN -> {
                width = videoRenderer.width
                height = videoRenderer.height
                left = 0
                top = 0

                Timber.d("STRETCH_TO_SCREEN : $left $top $width $height ")
            }
            ScaleMode.SCALE_ZOOM_TO_FILL -> {
                val videoXScaleFactor = surfaceWidth.toFloat() / videoWidth.toFloat()
                val videoYScaleFactor = surfaceHeight.toFloat() / videoHeight.toFloat()
                // The larger factor covers the whole surface and lets the other axis overflow;
                // 720x576 on 1920x1080 uses 2.667 and gives 1920x1536 at top -228.
                val scaleFactor = Math.max(videoXScaleFactor, videoYScaleFactor)
                val screenWidth = videoRenderer.width
                val screenHeight = videoRenderer.height
                width = (videoWidth.toFloat() * scaleFactor).toInt()
                height = (videoHeight.toFloat() * scaleFactor).toInt()
                top = (screenHeight - height) / 2
                left = (screenWidth - width) / 2
            }
        }
        // In original and zoom modes, left and top may be negative here.
        videoRenderer.setOutputPos(left, top, width, height)
    }

    /**
     * The rectangle is recomputed at once from the cached video size, so a mode change takes
     * effect without a new size callback.
     */
    fun setScaleMode(value: ScaleMode) {
        scaleMode = value
        invalidatePlayerOutputPosition()
    }
}
