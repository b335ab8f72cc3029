/*
 * Connects the player to a Vigo monitoring session. onOpen first stops any earlier session. If the
 * provider has data, it then builds a session for that data's service id, starts it on the player
 * and subscribes to playlist updates. Each update reports the current bitrate and video height.
 * stop ends the session and disposes the subscription, and both onDestroy and each reopen call it.
 */
package com.galvarix.megafon.tv.refactored.player.vigo

import android.content.Context
import com.google.android.exoplayer2.Player
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.analytics.VigoData
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.extension.md5
import io.reactivex.disposables.Disposable
import timber.log.Timber
import vigo.sdk.VigoBootstrapBuilder
import vigo.sdk.VigoSession

class VigoExoAdapter(vigoDataProvider: VigoDataProvider) : VigoAdapter(vigoDataProvider) {

    private val appContext: Context = AppInstance.getAppContext()
    private var playlistUpdateDisposable: Disposable? = null
    private var session: VigoSession? = null
    private val sessionBuilder: VigoBootstrapBuilder
    /**
     * The client id is the hashed household id, or an empty string when md5 returns null.
     */
    private val clientId: String = UserProfileManager.get().household.id.md5() ?: ""
    lateinit var player: Player

    init {
        // All four service ids are registered once here; each session is later built for just one
        // of them.
        sessionBuilder = VigoBootstrapBuilder(appContext, clientId)
                .withVideoSvcid(appContext.getString(VigoData.SVCID_COMMON))
                .withVideoSvcid(appContext.getString(VigoData.SVCID_LIVE))
                .withVideoSvcid(appContext.getString(VigoData.SVCID_TRAILER))
                .withVideoSvcid(appContext.getString(VigoData.SVCID_TRAILER_AUTOPLAY))
                .withStars()
    }

    fun onOpen() {
        setupSession()
    }

    fun onDestroy() {
        Timber.tag("Vigo").d("onDestroy")
        stop()
    }

    private fun setupSession() {
        // Stopping first means a reopen never leaves two sessions or two playlist subscriptions
        // running.
        stop()

        // With no data, no session is started, and the previous one has already been stopped.
        getVigoData()?.also {
            Timber.tag("Vigo").d("setupSession: " + getVigoData() + "\nqualityByte=" + it.quality.toInt() + "\nsvcid=" + appContext.getString(it.serviceId))

            session = sessionBuilder.build(appContext.getString(it.serviceId))

            // player is lateinit, so it must be assigned before onOpen or this access throws.
            session?.start(player, it.videoDeliveryUrl, it.contentContext.contentId, it.quality, true)

            // This subscription is disposed only in stop, so stop must run before the adapter is
            // dropped.
            playlistUpdateDisposable = it.playlistUpdateEvent.subscribe { onPlaylistUpdate() }
        }
    }

    private fun onPlaylistUpdate() {
        // Data is read again on each update so the latest quality and height are reported; if it
        // is now null, the update is skipped.
        getVigoData()?.also {
            Timber.tag("Vigo").d("bitrateChange(" + it.videoDeliveryUrl + ", " + it.quality.toInt() + ", " + it.videoHeight.toInt() + ")")
            session?.bitrateChange(it.videoDeliveryUrl, it.quality, it.videoHeight)
        }
    }

    private fun stop() {
        Timber.tag("Vigo").d("stop")

        // Both fields are cleared, so calling stop again only logs.
        session?.stop(appContext, false)
        session = null

        playlistUpdateDisposable?.dispose()
        playlistUpdateDisposable = null
    }
}
