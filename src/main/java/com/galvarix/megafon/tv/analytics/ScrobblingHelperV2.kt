/*
 * Turns player callbacks into events sent over the socket to "/player", each carrying contentId,
 * stream type and position in seconds. No event is sent while contentId is null. Stream-open and
 * buffering events go through onEvent, which holds them in a queue while isPositionUnknown is
 * true, so their order is kept. The heartbeat flushes that queue once the position is known, and
 * it sends a "play" event when more than 30 seconds have passed since the last emission.
 * playbackStopped gates start and stop, so a start is reported only after a stop, and a stop only
 * after a start.
 */
package com.galvarix.megafon.tv.analytics

import androidx.lifecycle.LiveData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.rest.bmp.SocketServer
import org.json.JSONObject
import timber.log.Timber
import java.util.LinkedList

class ScrobblingHelperV2(
        private val socketServer: SocketServer,
        private val currentPosition: LiveData<Long?> // position in ms
) {

    /**
     * FIFO queue, so flushing it sends held events in the order they arrived.
     */
    private val eventsQueue = LinkedList<String>()

    var contentId: String? = null
    var isTrailer = false
    /**
     * -1 means nothing has been emitted yet, which keeps shouldReportHeartbeat false until the
     * first event goes out.
     */
    private var lastEventTimestamp = -1L

    var isPositionUnknown = false

    var playbackStopped = true

    val shouldReportHeartbeat: Boolean
        get() = lastEventTimestamp > 0 && System.currentTimeMillis() - lastEventTimestamp > 30_000

    // Playback
    fun onPlaybackStop(position: Long? = null) {
        contentId ?: return

        // Later stop calls are ignored until a stream opens or onPlaybackStart clears the flag
        // again.
        if (!playbackStopped) {
            playbackStopped = true
            reportEvent("stop", position)
        }
    }

    fun onPlaybackPause() {
        contentId ?: return

        reportEvent("pause")
    }

    fun onPlaybackResume() {
        contentId ?: return

        reportEvent("unpause")
    }

    fun onSeekStart() {
        contentId ?: return

        reportEvent("seek_start")
    }

    fun onSeekStop() {
        contentId ?: return

        reportEvent("seek")
    }

    /**
     * There is no contentId check here, so playbackStopped is cleared even when no content is set.
     */
    fun onStreamOpen(streamLoadReason: StreamLoadReason) {
        when (streamLoadReason) {
            StreamLoadReason.INITIAL -> onPlaybackStart()
            StreamLoadReason.AUTO_SWITCH -> onStreamSwitchAuto()
            StreamLoadReason.MANUAL_SWITCH -> onStreamSwitchManual()
            else -> Unit
        }

        // This is set after the dispatch, so on INITIAL onPlaybackStart still sees playbackStopped
        // as true and issues "start".
        playbackStopped = false
    }

    fun onInitialBuffering() {
        contentId ?: return

        onEvent("buffering_start")
    }

    fun onBufferingBegin() {
        contentId ?: return

        onEvent("buffering")
    }

    fun onBufferingEnd() {
        contentId ?: return

        onEvent("play")
    }

    fun onPlaybackHeartbeat() {
        contentId ?: return

        // Queued events need a real position, so they stay held until the position is known.
        if (!isPositionUnknown) {
            proceedDelayedReports()
        }

        if (shouldReportHeartbeat) {
            reportEvent("play")
        }
    }

    fun onPlaybackError(errorDescription: String, playbackAborted: Boolean) {
        // Sent directly, bypassing both the queue and the position lookup, so error events carry
        // no position_sec.
        val contentId = contentId ?: return

        val params = JSONObject(
                mapOf(
                        "package_id" to contentId,
                        "stream_type" to (if (isTrailer) "trailer" else "encrypted"),
                        "error" to errorDescription,
                        "event" to (if (playbackAborted) "stop_error" else "error")
                )
        )
        Timber.d("[reportEvent] $params")
        socketServer.emitEvent("/player", params)

        lastEventTimestamp = System.currentTimeMillis()
    }

    /**
     * Returns true only when "start" was sent or queued. It returns false when contentId is null
     * or playback is already running.
     */
    fun onPlaybackStart(): Boolean {
        contentId ?: return false

        return if (playbackStopped) {
            onEvent("start")
            playbackStopped = false
            true
        } else false
    }

    private fun onStreamSwitchAuto() {
        contentId ?: return

        onEvent("start_auto")
    }

    private fun onStreamSwitchManual() {
        contentId ?: return

        onEvent("start_manual")
    }

    private fun onEvent(event: String) {
        // Queueing also while the queue is non-empty keeps each new event behind the older ones
        // still waiting.
        if (isPositionUnknown || eventsQueue.isNotEmpty()) {
            eventsQueue.add(event)
        } else {
            reportEvent(event)
        }
    }

    private fun proceedDelayedReports() {
        while (true) {
            // Each polled event is removed even if reportEvent cannot resolve a position and sends
            // nothing.
            val event = eventsQueue.poll() ?: break
            reportEvent(event)
        }
    }

    private fun reportEvent(event: String, positionSec: Long? = null) {
        // An explicit position wins; otherwise the current position in ms is divided by 1000, so
        // 95 500 ms gives 95 s. With neither value, nothing is sent and the timestamp stays
        // unchanged.
        val position = positionSec ?: currentPosition.value?.div(1000) ?: return

        // Map plus a pair adds the event key to the shared params.
        val params = JSONObject(buildParamsMap(position) + ("event" to event))

        Timber.d("[reportEvent] $params")
        socketServer.emitEvent("/player", params)

        lastEventTimestamp = System.currentTimeMillis()
    }

    private fun buildParamsMap(position: Long): Map<String, Any?> {
        return mapOf(
                "package_id" to contentId,
                "stream_type" to (if (isTrailer) "trailer" else "encrypted"),
                "position_sec" to position
        )
    }

    companion object
}
