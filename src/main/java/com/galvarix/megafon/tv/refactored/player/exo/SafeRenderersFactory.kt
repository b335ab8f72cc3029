/*
 * A DefaultRenderersFactory whose video renderer list holds one SafeMediaCodecVideoRenderer and
 * none of the base factory's video renderers, since the base method is not called; the base
 * factory builds the other renderer kinds.
 */
package com.galvarix.megafon.tv.refactored.player.exo

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener
import java.util.ArrayList

class SafeRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: ArrayList<Renderer>
    ) {
        // Decoder fallback is forced on whatever the enableDecoderFallback argument says, and
        // extensionRendererMode is not read, so no extension video renderers are added.
        out += SafeMediaCodecVideoRenderer(
            context,
            mediaCodecSelector,
            allowedVideoJoiningTimeMs,
            /* enableDecoderFallback= */ true,
            eventHandler,
            eventListener,
            MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
        )
    }
}
