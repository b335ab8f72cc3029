/*
 * Drives playback on a Cast receiver through the PlayerDelegate contract: player commands go to
 * the current session's RemoteMediaClient, and receiver status updates come back as media-session
 * playback states. The castSession field is the shared state. startSession sets it and attaches
 * the status callback and a one-second progress listener, and endSession detaches them and clears
 * it. initialize must run first to obtain sessionManager; until then, and if that lookup fails,
 * the resume, pause and disconnect calls do nothing. open sends license and cookie messages on a
 * custom namespace, then loads the media, and showBanners pushes a banner list over the same
 * channel.
 */
package com.galvarix.megafon.tv.refactored.player.chromecast

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.PlaybackAnalytics
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.BannerItem
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.PlayerDelegate
import com.galvarix.megafon.tv.refactored.player.VolumeHelper
import com.galvarix.megafon.tv.refactored.ui.player.PlayerMediaSessionCallback
import com.galvarix.megafon.tv.service.BatteryChecker
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Plays content on a Cast device, reporting connection changes to chromeCastListener and playback
 * events to playbackAnalytics, both optional.
 */
class ChromeCastPlayerDelegate constructor(
    context: Context,
    sessionCallback: PlayerMediaSessionCallback,
    volumeHelper: VolumeHelper?,
    val chromeCastListener: ChromeCastStateListener?,
    val playbackAnalytics: PlaybackAnalytics?
) :
    PlayerDelegate(context, sessionCallback, null, volumeHelper) {

    /**
     * Null until initialize succeeds; stays null if the CastContext lookup throws.
     */
    var sessionManager: SessionManager? = null
    /**
     * Non-null only between startSession and endSession; every player command is a no-op while it
     * is null.
     */
    var castSession: CastSession? = null
    /**
     * Captured in onActivityPause; on the next resume, a true value with no connected session
     * makes the listener report a disconnect.
     */
    var isBackgroundCast: Boolean = false


    val castStatusCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            val playbackStateCode = castSession?.remoteMediaClient?.playerState
            // IDLE, UNKNOWN and LOADING all surface as CONNECTING; an unlisted code, or a null one
            // when no session is held, becomes STATE_NONE.
            val playbackState =
                if (playbackStateCode == MediaStatus.PLAYER_STATE_IDLE || playbackStateCode == MediaStatus.PLAYER_STATE_UNKNOWN || playbackStateCode == MediaStatus.PLAYER_STATE_LOADING) {
                    PlaybackStateCompat.STATE_CONNECTING
                } else {
                    when (playbackStateCode) {
                        MediaStatus.PLAYER_STATE_PLAYING -> PlaybackStateCompat.STATE_PLAYING
                        MediaStatus.PLAYER_STATE_PAUSED -> PlaybackStateCompat.STATE_PAUSED
                        MediaStatus.PLAYER_STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                        else -> PlaybackStateCompat.STATE_NONE
                    }
                }

            val playbackStateBuilder = PlaybackStateCompat.Builder()
                .setActions(prepareActions or playbackActions)
            // Position comes from currentPosition (-1 without a session), the rate falls back to
            // 1.0 when the receiver reports no status, and the elapsedRealtime timestamp lets
            // session consumers extrapolate the position between updates.
            playbackStateBuilder.setState(
                playbackState,
                currentPosition,
                castSession?.remoteMediaClient?.mediaStatus?.playbackRate?.toFloat()
                    ?: 1.0f,
                SystemClock.elapsedRealtime()
            )

            mediaSession.setPlaybackState(playbackStateBuilder.build())
        }
    }

    val sessionManagerListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {
            Timber.d("[Cast] onSessionStarting")
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Timber.d("[Cast] onSessionStarted $sessionId")
            // startSession returns false when this session is already adopted, so the listener
            // hears about real changes only.
            if (startSession(session)) {
                chromeCastListener?.onSessionStateChanged(true)
            }
        }

        override fun onSessionEnding(session: CastSession) {
            Timber.d("[Cast] onSessionEnding")
            // Notifies only if a session was actually held.
            if (endSession(session)) {
                chromeCastListener?.onSessionStateChanged(false)
            }
        }

        // Suspend and resume swap the held session without notifying the listener.
        override fun onSessionSuspended(session: CastSession, reason: Int) {
            Timber.d("[Cast] onSessionSuspended $reason")
            endSession(session)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Timber.d("[Cast] onSessionResumed $wasSuspended")
            startSession(session)
        }

        // Start and resume failures release any held session and report a connection failure.
        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Timber.d("[Cast] onSessionStartFailed ${CastStatusCodes.getStatusCodeString(error)}")
            endSession(session)
            chromeCastListener?.onConnectionFailure()
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            Timber.d("[Cast] onSessionResumeFailed ${CastStatusCodes.getStatusCodeString(error)}")
            endSession(session)
            chromeCastListener?.onConnectionFailure()
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            Timber.d("[Cast] onSessionEnded ${CastStatusCodes.getStatusCodeString(error)}")
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            Timber.d("[Cast] onSessionResuming $sessionId")
        }
    }

    fun isChromeCastSessionConnected(): Boolean {
        val castSession = sessionManager?.currentSession

        // A session that is still connecting counts as connected; no manager or no session gives
        // false.
        return castSession?.run { isConnected || isConnecting } ?: false
    }

    override val currentPosition: Long get() {
        // -1 signals that no session or client is available; duration uses the same sentinel.
        return castSession?.remoteMediaClient?.approximateStreamPosition ?: -1
    }

    override val duration: Long get() {
        return castSession?.remoteMediaClient?.mediaInfo?.streamDuration ?: -1
    }

    override fun prepare() {}

    override fun play() {
        castSession?.remoteMediaClient?.play()
        playbackAnalytics?.playerResumed()
    }

    override fun pause() {
        castSession?.remoteMediaClient?.pause()
        playbackAnalytics?.playerPaused()
    }

    override fun stop() {
        castSession?.remoteMediaClient?.stop()
    }

    override fun seekTo(pos: Long) {
        castSession?.remoteMediaClient?.seek(
            MediaSeekOptions.Builder().setPosition(pos).build()
        )
    }

    override fun setVolume(value: Float) {
        // The float is passed through unscaled, so callers must already supply the Cast 0.0 to 1.0
        // range.
        castSession?.volume = value.toDouble()
    }

    override fun initialize(lifecycleOwner: LifecycleOwner) {
        // Any exception here leaves sessionManager null, which turns later Cast calls into no-ops.
        sessionManager = try {
            CastContext.getSharedInstance(AppInstance.getAppContext()).sessionManager
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        super.initialize(lifecycleOwner)
    }

    override fun onActivityResume() {
        super.onActivityResume()
        playbackAnalytics?.resetError()
        sessionManager?.run {
            // Adopts a session that kept running while the activity was paused; the return value
            // is ignored, so the listener is not notified here.
            currentCastSession?.let { startSession(it) }
        }
        sessionManager?.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
        if (isBackgroundCast && !isChromeCastSessionConnected()) {
            chromeCastListener?.onSessionStateChanged(false)
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        playbackAnalytics?.resetError()
        if (playbackAnalytics != null) {
            // A missing client counts as not paused.
            playbackAnalytics.onPause(castSession?.remoteMediaClient?.isPaused == true)
        }
        // Read from sessionManager, so it reflects the remote session. The endSession below only
        // detaches local callbacks and leaves the receiver playing.
        isBackgroundCast = isChromeCastSessionConnected()
        castSession?.run { endSession(this) }
        sessionManager?.removeSessionManagerListener(sessionManagerListener, CastSession::class.java)
    }

    /**
     * Any failure while building or sending ends the current session with casting stopped, rather
     * than leaving the receiver half-configured.
     */
    fun open(data: PlaybackData, content: ChromeCastContentData, isPlaying: Boolean) {
        try {
            if (!data.assetFileId.isNullOrEmpty()) {
                val jsonObject = JSONObject().apply {
                    // The value is the DRM key server address followed by request parameters
                    // formatted with the asset file id.
                    put("type", "license")
                    put(
                        "value",
                        (Config.getNexMediaDrmKeyServer()
                                + context.getString(
                            R.string.nex_media_drm_key_server_request_parameters,
                            data.assetFileId
                        ))
                    )
                }
                // The license and cookie messages are sent ahead of the load request.
                sendMessage(jsonObject.toString())
            }

            if (!data.cookie.isNullOrEmpty()) {
                val jsonObject = JSONObject().apply {
                    put("type", "cookies")
                    // A semicolon is appended to the cookie string.
                    put("value", data.cookie + ";")
                }
                sendMessage(jsonObject.toString())
            }
            val mediaInfo = buildMediaInfo(data, content)

            val customData = JSONObject().apply {
                // When there is no program, the custom data is sent as an empty object.
                content.program?.let { put("json_program", it.toJsonString()) }
            }

            // Load the media with options
            castSession?.remoteMediaClient?.load(
                MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setCurrentTime(data.initialSeek.toLong())
                    .setAutoplay(isPlaying)
                    .setCustomData(customData)
                    .build()
            )

            // Reports one update immediately instead of waiting for the first progress tick.
            onPlaybackHeartbeat()
        } catch (e: Exception) {
            Timber.e(e)
            disconnectSession()
        }
    }

    fun disconnectSession() {
        sessionManager?.endCurrentSession(true)
    }

    /**
     * Fires at the 1000 ms interval set in startSession; the progress and duration arguments are
     * ignored.
     */
    val progressListener =
        RemoteMediaClient.ProgressListener { progressMs, durationMs -> onPlaybackHeartbeat() }

    fun buildMediaInfo(
        playbackData: PlaybackData,
        content: ChromeCastContentData
    ): MediaInfo {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.apply {
            putString(MediaMetadata.KEY_SUBTITLE, content.description)
            putString(MediaMetadata.KEY_TITLE, content.title)
            if (!content.logoUrl.isNullOrEmpty()) {
                addImage(WebImage(Uri.parse(content.logoUrl)))
            }
        }

        var url = playbackData.url
        url = if (url.isNotEmpty() && !url.contains("cdn=false")) {
            if (url.contains("?")) {
                "$url&cdn=false"
            } else {
                "$url?cdn=false"
            }
        } else {
            url
        }

        // The content type is fixed at video/mp4; only the stream type follows the isLive flag.
        return MediaInfo.Builder(url)
            .setStreamType(if (playbackData.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(metadata)
            .build()
    }

    fun startSession(castSession: CastSession): Boolean {
        // Re-adopting the current session is a no-op, which keeps callbacks from being registered
        // twice.
        if (castSession == this.castSession) {
            return false
        }

        this.castSession = castSession
        castSession.remoteMediaClient?.run {
            registerCallback(castStatusCallback)
            // Removing before adding keeps a single progress registration even if the listener was
            // already attached to this client.
            removeProgressListener(progressListener)
            addProgressListener(progressListener, 1000L)
        }

        if (isChromeCastSessionConnected()) {
            // Started only for a connected session and cancelled in endSession.
            BatteryChecker.run()
        }

        return true
    }

    fun endSession(castSession: CastSession): Boolean {
        // Returns false when no session is held. Otherwise the callbacks are removed from the
        // passed session's client.
        if (this.castSession == null) {
            return false
        }

        castSession.remoteMediaClient?.run {
            unregisterCallback(castStatusCallback)
            removeProgressListener(progressListener)
        }

        this.castSession = null

        BatteryChecker.cancel()

        return true
    }

    fun onPlaybackHeartbeat() {
        playbackAnalytics?.onUpdate()
    }

    fun showBanners(banners: List<BannerItem>) {
        // An empty list sends nothing. A list with no Movie items still sends a banner message
        // with an empty array.
        if (banners.isEmpty()) {
            return
        }

        try {
            val bannersJson = JSONArray()
            for (bannerItem in banners) {
                val content = bannerItem.content
                // Only Movie content is sent. Each entry carries title, year as a string, genres
                // joined with "<br/>", and the poster URL, or an empty string when there is none.
                if (content is Movie) {
                    val jsonObject = JSONObject()
                    jsonObject.put("title", bannerItem.banner.title)
                    jsonObject.put("year", content.year.toString())
                    jsonObject.put(
                        "genres",
                        MetadataManager.get().concatGenres(content, "<br/>")
                    )
                    jsonObject.put(
                        "url",
                        bannerItem.content?.posterImage ?: ""
                    )
                    bannersJson.put(jsonObject)
                }
                // Checked after each item, so at most 8 banners are sent; a non-Movie item does
                // not count toward the limit.
                if (bannersJson.length() == 8) {
                    break
                }
            }

            val jsonField = JSONObject().apply {
                put("type", "banner")
                put("value", bannersJson)
            }
            sendMessage(jsonField.toString())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun sendMessage(message: String) {
        // Messages are silently dropped when no session or remote client is available.
        if (castSession != null && castSession!!.remoteMediaClient != null) {
            castSession!!.sendMessage("urn:x-cast:com.google.cast.sample.mediaplayer", message)
        }
    }


    /**
     * onSessionStateChanged(true) follows the adoption of a newly started session. false follows a
     * session ending, or a resume after background casting has stopped. onConnectionFailure
     * follows a failed start or resume.
     */
    interface ChromeCastStateListener {
        fun onSessionStateChanged(isConnected: Boolean)
        fun onConnectionFailure()
    }

    companion object
}
