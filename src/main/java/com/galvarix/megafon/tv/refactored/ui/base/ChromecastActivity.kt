/*
 * Base activity that connects a screen to a Cast session and keeps it connected while the screen
 * is in the foreground. If Google services are not flagged as disabled, onPostCreate builds a
 * session listener and gets the shared session manager. onResume then picks up the current session
 * and registers the listener, and onPause removes it. When a session starts or resumes, or is
 * already connected on resume, onApplicationConnected stores it in castSession, sends banners and
 * registers for incoming messages. Ending the stored session reverses this, and every send path
 * checks castSession first.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.os.Bundle

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.BannerItem
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.service.BatteryChecker
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AudioVolumeObserver

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

import timber.log.Timber

abstract class ChromecastActivity : BaseActivity(),
    Cast.MessageReceivedCallback,
    RemoteMediaClient.ProgressListener {

    /**
     * Holds the connected session, or null when there is none; onApplicationDisconnected clears it
     * only when the ending session is this one.
     */
    var castSession: CastSession? = null
    /**
     * Assigned only in onPostCreate when Google services are not disabled; onResume and onPause
     * read it under the same flag check.
     */
    lateinit var sessionManager: SessionManager
    /**
     * Never assigned in this class; it is only stopped in onPause.
     */
    var volumeObserver: AudioVolumeObserver? = null
    var sessionManagerListener: SessionManagerListener<CastSession>? = null

    /**
     * A null session counts as not connected.
     */
    val isCastConnected: Boolean get() = castSession?.isConnected == true

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Every Cast call in the lifecycle sits behind this flag, so a device without Google
        // services never touches CastContext.
        if (!OneShotEvent.GoogleServicesDisabled.isOccurred) {
            setupCastListener()
            // The listener is created first so that onResume always has one to register.
            sessionManager = CastContext.getSharedInstance(this)
                .sessionManager
        }
    }

    override fun onResume() {
        if (!OneShotEvent.GoogleServicesDisabled.isOccurred) {
            // Reads the field again on each resume, so a session started or ended while paused is
            // seen.
            castSession = sessionManager.currentCastSession
            sessionManager.addSessionManagerListener(sessionManagerListener, CastSession::class.java)
            // The listener was only just registered, so a session that is already connected is
            // handled here directly.
            if (isCastConnected) {
                onApplicationConnected(castSession!!)
                // Runs while a connected session is present and is cancelled in onPause.
                BatteryChecker.run()
            }
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (!OneShotEvent.GoogleServicesDisabled.isOccurred) {
            sessionManagerListener?.let {
                sessionManager.removeSessionManagerListener(
                    it,
                    CastSession::class.java
                )
            }
            // Pairs with BatteryChecker.run in onResume.
            BatteryChecker.cancel()
        }
        // Stopped even when Google services are disabled.
        volumeObserver?.stop()
    }

    override fun onMessageReceived(
        castDevice: CastDevice,
        namespace: String,
        message: String
    ) {
        // Incoming messages are only logged.
        Timber.d("[Cast] onMessageReceived " + namespace + ", " + message)
    }

    /**
     * Empty here; subclasses can override it to track playback progress.
     */
    override fun onProgressUpdated(
        progressMs: Long,
        durationMs: Long
    ) {
    }

    fun setupCastListener() {
        // Only the started, resumed and ended events change state; the other callbacks only log.
        sessionManagerListener = object : SessionManagerListener<CastSession> {
            override fun onSessionStarting(session: CastSession) {
                Timber.d("[Cast] onSessionStarting")
            }

            override fun onSessionStarted(
                session: CastSession,
                sessionId: String
            ) {
                Timber.d("[Cast] onSessionStarted $sessionId")
                onApplicationConnected(session)
            }

            override fun onSessionStartFailed(
                session: CastSession,
                error: Int
            ) {
                Timber.d("[Cast] onSessionStartFailed ${CastStatusCodes.getStatusCodeString(error)}")
            }

            override fun onSessionEnding(session: CastSession) {
                Timber.d("[Cast] onSessionEnding")
            }

            override fun onSessionEnded(
                session: CastSession,
                error: Int
            ) {
                Timber.d("[Cast] onSessionEnded ${CastStatusCodes.getStatusCodeString(error)}")
                onApplicationDisconnected(session)
            }

            override fun onSessionResuming(
                session: CastSession,
                sessionId: String
            ) {
                Timber.d("[Cast] onSessionResuming $sessionId")
            }

            override fun onSessionResumed(
                session: CastSession,
                wasSuspended: Boolean
            ) {
                Timber.d("[Cast] onSessionResumed $wasSuspended")
                // A resumed session takes the same path as a new one, so banners are sent again.
                onApplicationConnected(session)
            }

            override fun onSessionResumeFailed(
                session: CastSession,
                error: Int
            ) {
                Timber.d("[Cast] onSessionResumeFailed ${CastStatusCodes.getStatusCodeString(error)}")
            }

            override fun onSessionSuspended(
                session: CastSession,
                reason: Int
            ) {
                Timber.d("[Cast] onSessionSuspended $reason")
            }
        }
    }

    fun onApplicationConnected(session: CastSession) {
        castSession = session
        sendBanners()
        addMessageCallbackListener()
    }

    fun onApplicationDisconnected(session: CastSession) {
        // An end event for a session other than the stored one is ignored, so the current session
        // keeps its callback.
        if (session == castSession) {
            removeMessageCallbackListener()
            castSession = null
        }
    }

    /**
     * The request is asynchronous, so castSession is checked again when the response arrives; the
     * session may have ended in the meantime.
     */
    fun sendBanners() {
        BmpRestClient.getApi().getCastBanners()
            .enqueue(object : BaseResultHandler<List<BannerItem>>() {
                override fun onSuccess(
                    call: Call<List<BannerItem>>,
                    response: Response<List<BannerItem>>
                ) {
                    val bannerItems = response.body()
                    // A null or empty body, or no session, sends nothing.
                    if (bannerItems.isNullOrEmpty() || castSession == null) {
                        return
                    }

                    try {
                        val json = JSONArray()
                        // Only the first 8 banners are sent to the receiver
                        bannerItems.subList(0, minOf(bannerItems.size, 8)).forEach { item ->
                            val movie = item.content as? Movie
                            // Items whose content is not a Movie are skipped. If 3 of the first 8
                            // banners are not movies, the array holds 5 entries, and an empty
                            // array is still sent.
                            if (movie != null) {
                                val bannerJson = JSONObject()
                                bannerJson.put("title", item.banner.title)
                                bannerJson.put("year", movie.year.toString())
                                // Genres are joined with an HTML line break so the receiver can
                                // display them as separate lines.
                                bannerJson.put("genres", MetadataManager.get().concatGenres(movie, "<br/>"))
                                // A missing poster is sent as an empty string.
                                bannerJson.put("url", movie.posterImage ?: "")

                                json.put(bannerJson)
                            }
                        }

                        // The receiver gets {"type":"banner","value":[...]}.
                        val message = JSONObject()
                        message.put("type", "banner")
                        message.put("value", json)

                        sendMessage(message.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    fun sendMessage(message: String) {
        // A local copy keeps the null check and the send on the same session.
        val session = castSession
        // Nothing is sent unless the session also has a remote media client.
        if (session != null && session.remoteMediaClient != null) {
            session.sendMessage("urn:x-cast:com.google.cast.sample.mediaplayer", message)
        }
    }

    fun addMessageCallbackListener() {
        try {
            // Registers this activity as the receiver, so replies arrive in onMessageReceived on
            // the same namespace that sendMessage uses.
            castSession?.setMessageReceivedCallbacks("urn:x-cast:com.google.cast.sample.mediaplayer", this)
        } catch (ex: Exception) {
            Timber.tag(tag).e(ex)
        }
    }

    fun removeMessageCallbackListener() {
        try {
            // Exceptions here are logged and not rethrown, so disconnect handling always goes on
            // to clear castSession.
            castSession?.removeMessageReceivedCallbacks("urn:x-cast:com.google.cast.sample.mediaplayer")
        } catch (ex: Exception) {
            Timber.tag(tag).e(ex)
        }
    }
}
