/*
 * Feeds NexPlayer playback events into a Vigo analytics session by turning player state numbers,
 * buffering, seeks, bitrate changes and errors into VigoPlayerListener calls. nexPlayer must be
 * assigned before init, which registers the event receiver; release removes it. State, status and
 * buffering callbacks post their work to uiHandler through onUi, so they touch the session and the
 * two flags in posting order. A transition out of state 1 rebuilds the session through
 * setupSession, and stop tears it down. The heartbeat overrides return duration, position and
 * buffered percentage to the SDK.
 */
package com.galvarix.megafon.tv.refactored.player.nexplayer

import android.content.Context
import android.os.Handler
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.analytics.VigoData
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.nexplayer.NexPlayerHelper
import com.galvarix.megafon.tv.refactored.extension.md5
import com.galvarix.megafon.tv.refactored.player.vigo.VigoAdapter
import com.galvarix.megafon.tv.refactored.player.vigo.VigoDataProvider
import com.lanlaza.nexplayerengine.NexContentInformation
import com.lanlaza.nexplayerengine.NexEventReceiver
import com.lanlaza.nexplayerengine.NexPlayer
import timber.log.Timber
import vigo.sdk.VigoBootstrapBuilder
import vigo.sdk.VigoSession
import vigo.sdk.content.VigoPlayerStates
import vigo.sdk.listeners.VigoHeartbeatDataProvider
import vigo.sdk.listeners.VigoPlayerListener

class VigoNexAdapter(
    vigoDataProvider: VigoDataProvider,
    private val uiHandler: Handler
) : VigoAdapter( vigoDataProvider), VigoHeartbeatDataProvider {
    private val appContext: Context = AppInstance.getAppContext()
    private val clientId = UserProfileManager.get().household.id.md5() ?: ""
    /**
     * Built once and reused by every setupSession call; each session takes its service id string
     * from the current vigoData.
     */
    private val sessionBuilder = VigoBootstrapBuilder(appContext, clientId)
        .withVideoSvcid(appContext.getString(VigoData.SVCID_COMMON))
        .withVideoSvcid(appContext.getString(VigoData.SVCID_LIVE))
        .withVideoSvcid(appContext.getString(VigoData.SVCID_TRAILER))
        .withVideoSvcid(appContext.getString(VigoData.SVCID_TRAILER_AUTOPLAY))
        .withStars()

    /**
     * Set by onDestroy and cleared by init; while set, transitions into state 4 are not reported.
     */
    private var isDestroying = false
    /**
     * True when a seek starts in state 3 and cleared once the state reaches 3 again; it mutes
     * state-4 and buffering-end reports during the seek.
     */
    private var seekDuringPlay = false
    private var session: VigoSession? = null
    /**
     * Null between stop and setupSession, so every report made through it with ?. does nothing in
     * that gap.
     */
    private var sessionEventListener: VigoPlayerListener? = null
    lateinit var nexPlayer: NexPlayer

    private val nexEventReceiver: NexEventReceiver = object : NexEventReceiver() {
        override fun onStateChanged(
            player: NexPlayer,
            pre: Int,
            now: Int
        ) {
            onUi {
                Timber.tag("Vigo").d("onStateChanged: $pre -> $now")

                // The new session must exist before this transition is reported, or the report
                // would go to the old listener or none.
                if (pre == 1) {
                    setupSession()
                }

                if (now == 4 && (seekDuringPlay || isDestroying)) {
                    Timber.tag("Vigo").d("skip")
                    return@onUi
                } else if (pre == 3 && now == 2) {
                    Timber.tag("Vigo").d("skip")
                    return@onUi
                }

                // For example 3→4 reports ENDED, 2→4 reports IDLE, and any move into 3 reports
                // READY with playWhenReady true.
                val state = when {
                    now == 3 -> VigoPlayerStates.STATE_READY
                    pre == 3 && now == 4 -> VigoPlayerStates.STATE_ENDED
                    else -> VigoPlayerStates.STATE_IDLE
                }
                onPlayerStateChanged(state, now == 3)

                // For 1→2 the order is IDLE, then play, then BUFFERING with playWhenReady false.
                if (pre == 1) {
                    onPlayerPlay()
                    onPlayerStateChanged(VigoPlayerStates.STATE_BUFFERING, false)
                }

                if (now == 3) {
                    seekDuringPlay = false
                }
            }
        }

        override fun onStatusReport(mp: NexPlayer, msg: Int, param: Int) {
            if (msg == 9) {
                // contentInfo is read when the posted block runs, not when status 9 arrives.
                onUi { onContentInfoChanged(nexPlayer.contentInfo) }
            }
        }

        override fun onBufferingBegin(mp: NexPlayer) {
            onUi {
                // playWhenReady stays true for buffering that starts after a seek begun in state
                // 3, even if the state has since changed.
                onPlayerStateChanged(
                    VigoPlayerStates.STATE_BUFFERING,
                    nexPlayer.state == 3 ||
                            seekDuringPlay
                )
            }
        }

        override fun onBufferingEnd(mp: NexPlayer) {
            onUi {
                // During such a seek READY comes only from onStateChanged when the state returns
                // to 3.
                if (!seekDuringPlay) {
                    onPlayerStateChanged(
                        VigoPlayerStates.STATE_READY,
                        nexPlayer.state == 3
                    )
                }
            }
        }

        // Not posted to uiHandler, so it runs on the engine's callback thread; a null code gets a
        // generic message.
        override fun onError(mp: NexPlayer, errorcode: NexPlayer.NexErrorCode?) {
            val exception =
                errorcode?.let { RuntimeException("Player error (${it.integerCode}): ${NexPlayerHelper.getErrorMsg(it)}") }
                    ?: RuntimeException("Unknown player error")
            Timber.tag("Vigo").d("onError: $exception")
            sessionEventListener?.onPlayerError(exception)
        }
    }

    /**
     * vigoData's duration wins when positive; otherwise content info 1 is used while the state is
     * at most 5. With duration 0 and state 6 the result is -1.
     */
    override fun getDuration(): Long =
        vigoData?.duration?.takeIf { it > 0 } ?: nexPlayer.getContentInfoInt(1).toLong()
            .takeIf { nexPlayer.state <= 5 } ?: -1L

    override fun getCurrentPosition(): Long = vigoData?.currentPosition ?: -1L
    /**
     * With duration 10000, position 4000 and buffer info 2000 the result is (4000+2000)*100/10000
     * = 60. Duration 0 gives 100, and a negative duration or position gives 0.
     */
    override fun getBufferedPercentage(): Int {
        val duration = getDuration().toInt()
        val position = getCurrentPosition().toInt()
        return if (duration >= 0 && position >= 0) {
            if (duration == 0) 100
            else ((position + nexPlayer.getBufferInfo(
                1,
                7
            )) * 100 / duration).coerceIn(0, 100)
        } else 0
    }

    fun init() {
        Timber.tag("Vigo").d("init")
        isDestroying = false
        // isDestroying is reset first so a reused adapter reports state 4 again.
        nexPlayer.addEventReceiver(nexEventReceiver)
    }


    fun release() {
        Timber.tag("Vigo").d("release")
        nexPlayer.removeEventReceiver(nexEventReceiver)
    }

    fun onDestroy() {
        Timber.tag("Vigo").d("onDestroy")
        isDestroying = true
        // Posted so callbacks already queued run before the session stops.
        onUi  { stop() }
    }

    fun onSeek(pos: Long) {
        // Read before the discontinuity report, which passes the seek target and the position at
        // the moment of the seek.
        seekDuringPlay = nexPlayer.state == 3
        onPositionDiscontinuity(pos, nexPlayer.currentPosition.toLong())
    }

    fun setupSession() {
        // The old session is always stopped; if vigoData is null no new one is made and reports
        // stay muted.
        stop()
        vigoData?.let { data ->
            val quality = data.quality
            Timber.tag("Vigo").d("setupSession: $vigoData\nquality=${quality.toInt()}")
            session = sessionBuilder.build(appContext.getString(data.serviceId))
            sessionEventListener = session?.startWithoutPlayer(
                data.videoDeliveryUrl ?: data.contentContext.videoUrl,
                data.contentContext.contentId,
                quality,
                true,
                this,
                uiHandler
            )
        }
    }

    fun stop() {
        Timber.tag("Vigo").d("stop")
        session?.stop(appContext, false)
        session = null
        sessionEventListener = null
    }

    fun onPlayerPlay() {
        Timber.tag("Vigo").d("onPlayerPlay(${getDuration()}, ${getCurrentPosition()})")
        sessionEventListener?.onPlayerPlay(getDuration(), getCurrentPosition())
    }

    fun onPositionDiscontinuity(seekPos: Long, currPos: Long) {
        Timber.tag("Vigo").d("onPositionDiscontinuity(0, $seekPos, ${getDuration()}, $currPos)")
        sessionEventListener?.onPositionDiscontinuity(0, seekPos, getDuration(), currPos)
    }

    fun onPlayerStateChanged(state: VigoPlayerStates, playWhenReady: Boolean) {
        Timber.tag("Vigo").d("onPlayerStateChanged($state, playWhenReady=$playWhenReady)")
        sessionEventListener?.onPlayerStateChanged(
            playWhenReady,
            state,
            getDuration(),
            getCurrentPosition(),
            getBufferedPercentage()
        )
    }

    fun onContentInfoChanged(contentInfo: NexContentInformation) {
        val bitrate = contentInfo.totalBitrate()
        // A zero total bitrate sends no track change.
        if (bitrate > 0) {
            Timber.tag("Vigo").d("onTracksChanged(true, $bitrate, -1, ${getDuration()}, ${getCurrentPosition()})")
            sessionEventListener?.onTracksChanged(
                true,
                bitrate,
                -1,
                getDuration(),
                getCurrentPosition()
            )
        } else {
            Timber.tag("Vigo").d("onTracksChange skip")
        }
    }

    fun onUi(block: () -> Unit) = uiHandler.post { block() }

    // Sums the bandwidth of the current track of the current video and audio streams.
    fun NexContentInformation.totalBitrate(): Int {
        // The set merges equal video and audio stream ids, so a shared id is counted once; a
        // missing stream or track adds 0.
        return setOf(mCurrVideoStreamID, mCurrAudioStreamID).sumOf { streamId ->
            (mArrStreamInformation?.find { it.mID == streamId }?.let { streamInfo ->
                streamInfo.mArrTrackInformation?.find { it.mTrackID == streamInfo.mCurrTrackID }?.mBandWidth
            } ?: 0).also { Timber.tag("Vigo").d("totalBitrate += $it") }
        }
    }
}
