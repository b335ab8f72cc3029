package ru.welsavia.channelone.tv1player.player

import com.dorsaren.sdk.TeleportSDK
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.ctc_android_adsdk.view.VASTVideoView
import ru.valvoro.models.Ad
import ru.valvoro.models.AdMediaFileType
import ru.valvoro.models.Creative
import ru.valvoro.models.VAST
import ru.valvoro.models.VastVideoModel
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * The live player. Pre-, mid- and pause-rolls play their VAST linear creatives one after another
 * through the ad SDK's VASTVideoView over the video, with the stream paused. In-stream ads of the
 * ad network are not played (its SDK is a stand-in that loads no ad).
 */
class ValvoroTVLivePlayer(
    videoPanel: VideoPanel,
    private val userAgent: String,
    private val mainVideoContainer: PlayerView,
    completionCallbacks: CompletionCallbacks,
    bufferingPlayerListener: BufferingPlayerListener,
    adEventsListener: AdEventsListener,
    isFirstStart: Boolean,
    isInPictureInPicture: Boolean,
    teleportSDK: TeleportSDK?
) : ValvoroTVPlayer(
    videoPanel, userAgent, mainVideoContainer, completionCallbacks, bufferingPlayerListener,
    adEventsListener, isFirstStart, isInPictureInPicture, teleportSDK
) {
    private var preRolls: List<AdObject> = emptyList()
    private var adJob: Job? = null
    private var adView: VASTVideoView? = null

    override fun tryShowMidRollSlot(freeTimeForAdSec: Double) = playAds(playerDataSource.midRollUrls)

    override fun tryShowPauseRollSlot() = playAds(playerDataSource.pauseRollUrls)

    override fun preparePreRolls(preRollUrls: List<AdObject>): Boolean {
        preRolls = preRollUrls.filterIsInstance<AdObject.Modern>()
        return preRolls.isNotEmpty()
    }

    override fun tryShowPreRollSlot() {
        super.tryShowPreRollSlot()
        playAds(preRolls)
    }

    override fun releaseAdManagers() {
        adJob?.cancel()
        removeAdView()
    }

    /**
     * Ends a running slot and lets the stream go on.
     */
    override fun stopAdIfNeed() {
        if (adJob?.isActive != true) return
        releaseAdManagers()
        playStream()
    }

    /**
     * Leaves ADVERT, which VideoPlayer.start keeps, and starts the stream as its autoplay would.
     */
    private fun playStream() {
        mVideoPlayer?.setState(VideoPlayer.State.PREPARED)
        playMainVideo()
    }

    private fun removeAdView() {
        adView?.let { (it.parent as? android.view.ViewGroup)?.removeView(it); it.release() }
        adView = null
    }

    /**
     * One slot at a time; a VAST that fails to load or parse is passed over.
     */
    private fun playAds(ads: List<AdObject>) {
        if (adJob?.isActive == true || ads.none { it is AdObject.Modern }) return
        adJob = launch {
            pause()
            mVideoPlayer?.setState(VideoPlayer.State.ADVERT)
            for (ad in ads.filterIsInstance<AdObject.Modern>()) {
                val random = Mustache.randomU32Int.toString()
                val url = adMustacheResolver.prepareUrl(ad.adServerUrl, random)
                val models = runCatching { load(url) }.getOrDefault(emptyList()).mapNotNull { toModel(it) }
                for (model in models) {
                    val view = VASTVideoView(mainVideoContainer.context).also { adView = it }
                    (mainVideoContainer.overlayFrameLayout ?: mainVideoContainer).addView(view)
                    view.prepare(model, VastSettings(isTvPlayer = true, valuesForMustaches = adMustacheResolver.getParamsFormAdEngine(random)))
                    view.play()
                    removeAdView()
                }
            }
            playStream()
        }
    }

    /**
     * The ads of a VAST, each Wrapper replaced by the ads it refers to with its tracking added.
     */
    private suspend fun load(url: String): List<Ad> =
        VAST.createFromXml(NetworkManager.getData(url, false, userAgent).await()).ads.flatMap { ad ->
            if (ad is Ad.Wrapper) load(ad.referenceUri).onEach { it += ad } else listOf(ad)
        }

    private fun toModel(ad: Ad): VastVideoModel? {
        val linear = ad.creatives.filterIsInstance<Creative.Linear>().firstOrNull() ?: return null
        val media = linear.mediaFiles.firstOrNull { it.fileType == AdMediaFileType.VIDEO } ?: return null
        return VastVideoModel(
            ad.ID, media.url, linear.trackingEvents, ad.extensions, ad.impression, linear.duration,
            linear.skipOffset, linear.videoClicks, ad.errors
        )
    }
}
