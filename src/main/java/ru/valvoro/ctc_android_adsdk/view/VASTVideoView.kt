/*
 * Plays one VAST video ad inside a FrameLayout. prepare() stores the model and settings, creates a
 * PlayerItem bound to the inflated player view, and attaches an overlay whose buttons call back
 * through the listener overrides here. play() suspends until the ad ends: PlayerItem.play's job
 * waits on a channel that success, skip, close and error send to. Tracking, impression, click and
 * error URLs are requested in the background. All coroutines run in this view's own SupervisorJob
 * scope, which release() cancels.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.valvoro.core.MulticastDelegate
import ru.valvoro.ctc_android_adsdk.PlayerLayerView
import ru.valvoro.ctc_android_adsdk.PlayerLayerViewDelegate
import ru.valvoro.ctc_android_adsdk.PlayerState
import ru.valvoro.ctc_android_adsdk.R
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.valvoro.ctc_android_adsdk.cache.VideoPreLoadingService
import ru.valvoro.extensions.prepareUrl
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.Extension
import ru.valvoro.models.TrackingEvent
import ru.valvoro.models.VastVideoModel
import ru.valvoro.models.VideoClick

class VASTVideoView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), VastViewOverlayListener, AdView,
    CoroutineScope {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the sibling coroutines in
     * this scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext =
        Dispatchers.Default + job

    override var multicast = MulticastDelegate<AdViewListener>()

    /**
     * Set only by prepare(). Reading it before prepare() throws
     * UninitializedPropertyAccessException, so call prepare() before beginCaching() or play().
     */
    lateinit var model: VastVideoModel
    private var settings: VastSettings? = null

    private var vastViewOverlay: VastViewOverlay? = null

    internal val preLoadingService = VideoPreLoadingService(context)

    /**
     * Lazy, so the first access starts one download and every later beginCaching() awaits that
     * same Deferred instead of caching again.
     */
    private val cachingDeferred by lazy { async(Dispatchers.IO) { preLoadingService.preCacheVideo(model.videoUrl) } }

    override fun beginCaching() {
        launch(Dispatchers.IO) {
            cachingDeferred.await()
        }
    }

    override suspend fun getAllViews(): List<AdView> = listOf(this)

    /**
     * Returns at once when prepare() has not been called. Otherwise it joins the launch from
     * PlayerItem.play, which completes only after the channel receives the end-of-ad value.
     */
    override suspend fun play() {
        playerItem?.play()?.join()
    }

    private var playerItem: PlayerItem? = null

    inner class PlayerItem : PlayerLayerViewDelegate {
        /**
         * Looked up once, when prepare() creates the item, after init has inflated the layout.
         * Every player call is null-safe, so a layout without this id just skips playback.
         */
        val player: PlayerLayerView? = findViewById(R.id.player_layer)
        private var isLoading = true
        private var isPlaying = false
        private var interactive = false
        private var canSkip = false
        private var canClose = false
        private var canGoTo = false
        private var canGoToByLabel = false
        /**
         * Holds the adId whose impressions were already sent, so a later ReadyToPlay for the same
         * ad (for example after a seek) does not repeat them.
         */
        private var lastAdId: String? = null


        /**
         * Registers this item as the player's listener as soon as it is created.
         */
        init {
            setActive(true)
        }

        fun setCanGoToByLabel(value: Boolean) {
            // TV players never allow label clicks. The value is copied to a local so the posted
            // coroutine sends the value computed now.
            canGoToByLabel = value && settings?.isTvPlayer != true
            val enabled = canGoToByLabel
            launch(Dispatchers.Main) {
                vastViewOverlay?.canGoToByLabel(enabled)
            }
        }

        /**
         * Like the other setters, this updates the field right away and posts the overlay change
         * to the main dispatcher.
         */
        fun setCanSkip(value: Boolean) {
            canSkip = value
            launch(Dispatchers.Main) {
                vastViewOverlay?.canSkip(value)
            }
        }

        fun setCanClose(value: Boolean) {
            canClose = value
            launch(Dispatchers.Main) {
                vastViewOverlay?.canClose(value)
            }
        }

        fun setLoading(value: Boolean) {
            isLoading = value
            launch(Dispatchers.Main) {
                vastViewOverlay?.isLoading(value)
            }
        }

        fun setInteractive(value: Boolean) {
            interactive = value

            // Unlike the other setters, this changes the view and overlay directly on the calling
            // thread.
            this@VASTVideoView.isClickable = interactive
            vastViewOverlay?.isInteractive(interactive)
        }

        // Signals the end of the current ad to the running play() job
        private val channel = Channel<Boolean>()
        private var isActive = false

        /**
         * Deactivating detaches the listener, so state callbacks stop, and it pauses playback.
         */
        fun setActive(value: Boolean) {
            isActive = value
            if (isActive) {
                player?.listener = this
            } else {
                player?.listener = null
                player?.pause()
            }
        }

        override fun playerIsPlaying(player: PlayerLayerView, playing: Boolean) {
            isPlaying = playing
        }

        override fun playerPlayTimeDidChange(
            player: PlayerLayerView,
            currentTime: Double,
            totalTime: Double
        ) = Unit

        override fun playerStateDidChanged(player: PlayerLayerView, state: PlayerState) {
            when (state) {
                PlayerState.ReadyToPlay -> {
                    // The first ReadyToPlay for each adId hits all CustomTracking values and
                    // impression URLs, then tracks start and creativeView. Interaction is enabled
                    // on every ReadyToPlay.
                    if (lastAdId != model.adId) {
                        lastAdId = model.adId
                        (model.extensions
                            .mapNotNull { (it as? Extension.CustomTracking)?.value } + model.impression.map {
                            it.toUri()
                        }).forEach { hitUrl(it) }
                        track(TrackingEvent.EventType.start)
                        track(TrackingEvent.EventType.creativeView)
                    }
                    setInteractive(true)
                }
                PlayerState.Buffering -> setLoading(true)
                PlayerState.BufferFinished -> setLoading(false)
                // Completion and errors both end the pending play() call through the channel.
                PlayerState.PlayedToTheEnd -> {
                    success()
                }
                PlayerState.Error -> {
                    error()
                }
                else -> Unit
            }
        }

        fun resume() {
            track(TrackingEvent.EventType.resume)
            player?.play()
        }

        fun pause() {
            track(TrackingEvent.EventType.pause)
            player?.pause()
        }

        /**
         * canGoTo comes from the IsClickable extension. Label clicks also need canGoToByLabel. If
         * both pass, the ad opens only after the settings' confirmation callback runs.
         */
        fun goto(goTocontext: VastViewGoToContext) {
            if (!canGoTo) return
            if (goTocontext == VastViewGoToContext.Label && !canGoToByLabel) return
            showDialog(goTocontext)
        }

        /**
         * reset() releases the player before play() is resumed. The send runs in its own coroutine
         * because it suspends until play()'s receive takes it.
         */
        fun close() {
            track(TrackingEvent.EventType.close)
            reset()
            launch { channel.send(false) }
        }

        /**
         * Label clicks first hit the AddClick extension URLs. Every non-through click URL is then
         * hit as tracking, and the first through URL is opened.
         */
        fun openAd(goToContext: VastViewGoToContext) {
            if (goToContext == VastViewGoToContext.Label) {
                model.extensions
                    .filterIsInstance(Extension.AddClick::class.java)
                    .forEach { hitUrl(it.value) }
            }

            model.videoClicks
                .filter { it?.type != VideoClick.ClickType.through }
                .mapNotNull { it?.clickUrl }
                .forEach { hitUrl(it) }
            model.videoClicks
                .firstOrNull { it?.type == VideoClick.ClickType.through }
                ?.clickUrl?.let { uri ->
                    settings?.showUrlHandler?.invoke(uri.toString()) ?: run {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = uri
                        if (intent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        } else return
                    }
                    val closeAct =
                        model.extensions.filterIsInstance(Extension.CloseAct::class.java)
                            .firstOrNull()
                    // With a true CloseAct extension, opening the link ends the ad. Otherwise the
                    // ad stays paused so the user can come back to it.
                    if (closeAct?.value == true) {
                        multicast { (it as? VastAdViewListener)?.onClose() }
                        close()
                    } else {
                        pause()
                    }
                }

        }

        /**
         * Order: track skip, hit the SkipAd URLs, release the player, notify listeners, then end
         * play() with false.
         */
        fun skip() {
            track(TrackingEvent.EventType.skip)
            model.extensions
                .filterIsInstance(Extension.SkipAd::class.java)
                .mapNotNull { it.value }
                .forEach { hitUrl(it) }
            reset()

            fun skipCallback() {
                multicast { (it as? VastAdViewListener)?.onSkip() }
                Unit
            }

            skipCallback()
            launch { channel.send(false) }
        }

        /**
         * After releasePlayer() the player needs preparePlayerForNewAd(), which calls
         * prepareCacheUrl again, before it can play another ad.
         */
        fun reset() {
            player?.pause()
            player?.releasePlayer()
            isPlaying = false
        }

        /**
         * Error URLs are hit first, then play() is ended with false, listeners get onAdError, and
         * the player is released.
         */
        fun error() {
            model.errors.forEach { hitUrl(it.toUri()) }
            launch { channel.send(false) }

            fun errorCallback() {
                multicast { it.onAdError(this@VASTVideoView) }
                Unit
            }
            errorCallback()

            reset()

        }

        /**
         * Hits the URL of every tracking event whose type matches. Events with other types are
         * skipped.
         */
        fun track(type: TrackingEvent.EventType) {
            model.trackingEvents.filter { it?.type == type }
                .mapNotNull { Uri.parse(it?.trackUrl) }
                .forEach { hitUrl(it) }
        }

        /**
         * Runs on the main thread. The job stays active until success, skip, close or error sends
         * to the channel: true after completion, false otherwise. The received value is discarded.
         */
        fun play() =
            launch(Dispatchers.Main) {
                preparePlayerForNewAd()
                player?.play()
                channel.receive()
            }

        fun success() {
            track(TrackingEvent.EventType.complete)
            launch { channel.send(true) }
            reset()
        }


        /**
         * Resets the counter and overlay for a new ad. Skip, close and interaction stay off until
         * playback reaches the time points registered below.
         */
        fun preparePlayerForNewAd() {
            updateCounter(0.0, model.creativeDuration)
            player?.pause()
            setActive(true)
            setCanSkip(false)
            setCanClose(false)
            setLoading(true)
            setInteractive(false)
            canGoTo =
                model.extensions.filterIsInstance(Extension.IsClickable::class.java)
                    .firstOrNull()?.value == true
            // Label clicks are allowed only for clickable ads without a StartTime extension.
            setCanGoToByLabel(
                canGoTo && model.extensions
                    .none { it is Extension.StartTime }
            )
            // The default title is set before the extension loop, so an AdTitle extension below
            // replaces it.
            vastViewOverlay?.adTitleText(resources.getText(R.string.default_ad_title).toString())

            model.creativeDuration.let {
                fun trackFirstQuartile() {
                    track(TrackingEvent.EventType.firstQuartile)
                }

                fun trackMidpoint() {
                    track(TrackingEvent.EventType.midpoint)
                }

                fun trackThirdQuartile() {
                    track(TrackingEvent.EventType.thirdQuartile)
                }

                // The quartile handlers are registered at fractions of creativeDuration. For 30.0
                // they fall at 7.5, 15.0 and 22.5, next to the handler that drives updateCounter.
                player?.pointsHandlers?.addAll(
                    arrayListOf(
                        Once(it * 0.25) { trackFirstQuartile() },
                        Once(it * 0.5) { trackMidpoint() },
                        Once(it * 0.75) { trackThirdQuartile() },
                        Any(UpdateCounterAction(this@VASTVideoView))

                    )
                )
            }

            fun enableSkipAtOffset() {
                setCanSkip(true)
            }

            // A skipOffset of 10 adds a point at 10.0 that enables skipping.
            model.skipOffset?.let { player?.pointsHandlers?.add(Once(it.toDouble()) { enableSkipAtOffset() }) }

            fun enableSkipAtSkipTime() {
                setCanSkip(true)
            }

            fun enableCloseAtSkipTime2() {
                setCanClose(true)
            }

            // The cast holds because this is only called with the FiveSecondPoint element. At 5.0
            // skipping is set to that extension's value, which may turn it off.
            fun setCanSkipAtFiveSeconds(extension: Extension) {
                launch(Dispatchers.Main) {
                    setCanSkip((extension as Extension.FiveSecondPoint).value)
                }
            }

            fun offerGoToAtStartTime() {
                track(TrackingEvent.EventType.clickTracking)
                showDialog(VastViewGoToContext.StartTime)
            }

            model.extensions.forEach {
                when (it) {
                    is Extension.LinkTxt -> vastViewOverlay?.adLinkText(it.value)
                    is Extension.AdTitle -> vastViewOverlay?.adTitleText(it.value)
                    is Extension.SkipTime -> player?.pointsHandlers?.add(Once(it.value) { enableSkipAtSkipTime() })
                    is Extension.SkipTime2 -> player?.pointsHandlers?.add(Once(it.value) { enableCloseAtSkipTime2() })
                    is Extension.FiveSecondPoint -> player?.pointsHandlers?.add(
                        Once(
                            5.0
                        ) { setCanSkipAtFiveSeconds(it) })
                    is Extension.StartTime -> {
                        // canGoTo was set above, so a StartTime on a non-clickable ad adds no
                        // point. When the point fires, clickTracking is recorded and confirmation
                        // is requested.
                        if (canGoTo) player?.pointsHandlers?.add(Once(it.value) { offerGoToAtStartTime() })
                    }
                    else -> Unit
                }
            }

            player?.listener = this
            // The preloading service is passed in so the player can use data cached by
            // beginCaching(). It then seeks to the start.
            player?.prepareCacheUrl(model.videoUrl, preLoadingService)
            player?.seek(0.0)

        }

        fun showDialog(goToContext: VastViewGoToContext) {
            fun showDialogCallback() {
                openAd(goToContext)
            }

            // Without settings or adShowConfirmation, the request is dropped and openAd never
            // runs.
            settings?.adShowConfirmation?.invoke { showDialogCallback() }
        }

        fun hitUrl(uri: Uri) {
            // Mustache placeholders are filled from the settings before the request.
            val preparedUri = uri.toString().prepareUrl(settings?.valuesForMustaches).toUri()
            launch(Dispatchers.IO) {
                // Fire-and-forget. Reading responseCode sends the request and waits for the
                // status, and runCatching swallows network or URL failures. The finally block
                // closes the connection in both cases.
                runCatching {
                    val connection = URL(preparedUri.toString()).openConnection() as HttpURLConnection
                    try {
                        connection.responseCode
                    } finally {
                        connection.disconnect()
                    }
                }
            }
        }

    }

    /**
     * Throws ClassCastException unless data is a VastVideoModel. Non-VAST settings become null,
     * which disables every settings-based callback.
     */
    override fun prepare(data: kotlin.Any?, adSettings: AdSettings?) {
        model = data as VastVideoModel
        playerItem = PlayerItem()
        settings = adSettings as? VastSettings
        // A producer from the settings supplies the overlay. Otherwise the SDK's default overlay
        // is used.
        vastViewOverlay = settings?.vastViewOverlayProducer?.invoke()
            ?: run { AdSDKVastViewOverlay(context) }
        vastViewOverlay?.setActionListener(this)
        // A View can have only one parent, so the overlay is removed from any previous parent
        // before it is added here.
        vastViewOverlay?.view?.apply {
            (parent as ViewGroup?)?.removeView(this)
        }
        vastViewOverlay?.view.apply {
            // Added after the inflated layout, so the overlay is drawn above the player.
            addView(vastViewOverlay?.view)
        }
    }

    init {
        // attachToRoot is true, so player_layer becomes a child of this view and findViewById can
        // find it.
        LayoutInflater.from(context)
            .inflate(R.layout.view_vast_v, this, true)
        this.isFocusable = false

    }

    /**
     * Calls the player directly rather than PlayerItem.pause(), so losing focus sends no pause
     * tracking event.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!hasWindowFocus) {
            findViewById<PlayerLayerView>(R.id.player_layer)?.pause()
            vastViewOverlay?.isPlaying(false)
        }
    }

    /**
     * Each overlay callback notifies the tracking listener first and then passes the action to the
     * current PlayerItem.
     */
    override fun onSkip() {
        settings?.vastTrackingListener?.onSkip()
        playerItem?.skip()
    }

    fun updateCounter(current: Double, total: Double) {
        launch(Dispatchers.Main) {
            // The listener receives whole seconds, truncated: 12.9 becomes 12.
            settings?.vastTrackingListener?.onTimeUpdate(current.toInt())
            vastViewOverlay?.updateCounter(current, total)
        }
    }

    override fun onClose() {
        settings?.vastTrackingListener?.onClose()
        playerItem?.close()
    }

    override fun onGoto(context: VastViewGoToContext) {
        settings?.vastTrackingListener?.goTo()
        playerItem?.goto(context)
    }

    override fun onPlay() {
        settings?.vastTrackingListener?.onPlay()
        playerItem?.resume()
        vastViewOverlay?.isPlaying(true)
    }

    /**
     * Cancelling the whole context, not just its children, means coroutines launched later in this
     * scope are cancelled at once, so the view cannot play another ad after release.
     */
    override fun release() {
        playerItem?.reset()
        preLoadingService.dispose()
        coroutineContext.cancelChildren()
        coroutineContext.cancel()
    }
}
