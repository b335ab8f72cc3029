/*
 * A MediaCodecVideoRenderer that passes its constructor arguments straight through and changes
 * only which codecs need the set-output-surface workaround.
 */
package com.galvarix.megafon.tv.refactored.player.exo

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

class SafeMediaCodecVideoRenderer(
    context: Context,
    mediaCodecSelector: MediaCodecSelector,
    allowedJoiningTimeMs: Long,
    enableDecoderFallback: Boolean,
    eventHandler: Handler?,
    eventListener: VideoRendererEventListener?,
    maxDroppedFramesToNotify: Int
) : MediaCodecVideoRenderer(
    context,
    mediaCodecSelector,
    allowedJoiningTimeMs,
    enableDecoderFallback,
    eventHandler,
    eventListener,
    maxDroppedFramesToNotify
) {

    /**
     * A name starting with OMX.google returns false; every other codec name gets the workaround.
     */
    override fun codecNeedsSetOutputSurfaceWorkaround(name: String): Boolean = !name.startsWith("OMX.google")
}
