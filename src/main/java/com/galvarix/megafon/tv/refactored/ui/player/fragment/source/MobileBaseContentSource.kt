/*
 * Keeps the mobile player screen's UI state in LiveData fields and updates it from playback
 * events, user taps and stream loads. The init block observes the base class's playback, progress,
 * analytics and duration streams. Each new PlaybackData starts an m3u8 playlist fetch, and its
 * result fills the quality settings while Vigo and Youbora info are kept in step. loadStreams
 * takes the direct stream path or the Chromecast path depending on liveChromeCastConnected, and
 * both paths publish their results on the main thread. Overlay visibility depends on
 * isScreenLocked, isVoteMode and a 5-second hide timer keyed "controlsTimer", and fast-seek taps
 * build up in counters that a 500 ms timer turns into a single onSeek.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.source

import android.annotation.SuppressLint
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import com.iheartradio.m3u8.data.Playlist
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.PlaybackAnalytics
import com.galvarix.megafon.tv.analytics.VigoData
import com.galvarix.megafon.tv.analytics.videoDeliveryUrl
import com.galvarix.megafon.tv.analytics.youbora.YouboraAnalyticsInfo
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.BannerItem
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.domain.base.DisposableManager
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.zipWith
import com.galvarix.megafon.tv.refactored.extension.model.getUrlForDrm
import com.galvarix.megafon.tv.refactored.player.BaseContentSources
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import com.galvarix.megafon.tv.refactored.player.chromecast.ChromeCastContentData
import com.galvarix.megafon.tv.refactored.ui.player.background.PlaybackNotificationMetadata
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.ControlState
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlActions
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlChromeCast
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlGestureActions
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlHeader
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlMenu
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSettings
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteData
import com.galvarix.megafon.tv.utils.AppUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.entities.Quality
import timber.log.Timber

/**
 * Subclasses choose T and may override vote mode, the seekbar rule, overlay handling, offline
 * position handling and swipe hooks. loadPlaylistUseCase and drmInteractor are kept as fields
 * because the init observer and the DRM fallback in processPlayState use them after construction.
 */
abstract class MobileBaseContentSource<T : ContentLoadData>(
    disposableManager: DisposableManager,
    contentRepository: ContentRepository,
    loadStreamsUseCase: LoadStreamsUseCase,
    private val loadPlaylistUseCase: LoadPlaylistUseCase,
    private val drmInteractor: DrmInteractor
) : BaseContentSources<T>(disposableManager, contentRepository, loadStreamsUseCase) {

    /**
     * When true, showMainOverlay makes only the header visible, the seekbar stays hidden, swipes
     * are disabled, and the initial action row, menu and gesture indicators are built hidden or
     * disabled.
     */
    open val isVoteMode = false
    /**
     * Lazy because both sources are declared further down, and property initializers run in
     * declaration order, so a plain initializer would run before they are assigned.
     * reloadContentData sets its value to null before reloading.
     */
    val liveChromeCastData by lazy {
        liveChromeCastPlaybackData.zipWith(liveChromeCastContentData)
    }
    /**
     * Filled only by loadChromeCastPlaybackData. Its init observer passes only the start position
     * on, with no playlist fetch or Vigo context.
     */
    val liveChromeCastPlaybackData = liveDataOf<PlaybackData?>()
    /**
     * Fired by handleCastStreamCheckError for every cast load failure except an API error whose
     * errorClass is 403.
     */
    val liveCastStreamError: SingleLiveEvent2<Unit> = liveEventOf()
    /**
     * The three control models are lazy, so they read isVoteMode at first access, after any
     * subclass override is initialised, instead of during this constructor, when an overridden
     * getter would still see an unset field.
     */
    val livePlayerControlAction: MutableLiveData<PlayerControlActions> by lazy { liveDataOf(loadInitialPlayerActions()) }
    val livePlayerControlMenu: MutableLiveData<PlayerControlMenu> by lazy { liveDataOf(loadInitialPlayerMenu()) }
    val livePlayerGestureAction: MutableLiveData<PlayerControlGestureActions> by lazy { liveDataOf(loadGesturePlayerActions()) }
    /**
     * The header starts hidden and becomes visible only through showMainOverlay.
     */
    val livePlayerControlHeader = liveDataOf(PlayerControlHeader(controlState = ControlState(false)))
    val livePlayerControlSettings = liveDataOf<PlayerControlSettings?>()
    /**
     * Tracks the visible lock UI. unlockScreen(fromPip = true) reads it with !!, so it relies on
     * having a value, which this initial false provides.
     */
    val livePlayerLockScreen = liveDataOf(false)
    /**
     * Lazy for the same reason as the control models, since isSeekbarVisible reads isVoteMode.
     */
    val liveSeekBarVisible: MutableLiveData<Boolean> by lazy { liveDataOf(isSeekbarVisible()) }
    val liveChromeCastControls: MutableLiveData<PlayerControlChromeCast> = liveDataOf(
        PlayerControlChromeCast(
            controlState = ControlState(
                false
            )
        )
    )
    val liveChromeCastBanners: MutableLiveData<List<BannerItem>?> = liveDataOf()
    val liveChromeCastConnected = liveDataOf(false)
    val liveNotificationMetadata = liveDataOf<PlaybackNotificationMetadata?>()
    /**
     * One-shot event that processPlayerSetting emits with the bitrate of a newly chosen playlist
     * quality.
     */
    val liveBitrate: SingleLiveEvent2<Int?> = liveEventOf()
    /**
     * One-shot event that processPlayerSetting emits with the chosen Valvoro quality, which may be
     * null.
     */
    val liveValvoroTvQuality: SingleLiveEvent2<Quality?> = liveEventOf()
    val liveBehaviorStateSettingsView = liveDataOf<Int?>()
    /**
     * Starts with a default object so that the copy calls in the duration observer and in
     * updateContentInfo have a value to copy. If this value were null they would yield null.
     */
    val liveYouboraAnalyticsInfo = liveDataOf(YouboraAnalyticsInfo())
    val playbackAnalytics = PlaybackAnalytics()

    val liveVoteData = liveDataOf<PlayerVoteData?>()
    val liveVotesRemain = liveDataOf<Long>()

    var useExoPlayer = true

    val liveChromeCastContentData = liveDataOf<ChromeCastContentData?>()
    /**
     * Guards showMainOverlay. Unlike livePlayerLockScreen, it also changes for picture-in-picture
     * locks, and lockScreenDisposed clears it without touching the lock UI.
     */
    var isScreenLocked = false
        private set

    /**
     * When true, loadContentData skips the Chromecast banner fetch, and setPlaybackOptions passes
     * the start position to setPlayBackOptionsOffline.
     */
    var isOfflineSession: Boolean = false

    init {
        // observeForever attaches these observers with no lifecycle owner. For each non-null
        // PlaybackData, an online stream gets its playlist fetched to build the quality list, the
        // start position is passed on, and the Vigo context is rebuilt.
        livePlaybackData.observeForever {
            if (it != null) {
                if (!it.isOffline) {
                    // The DRM stored in the PlaybackData wins and the interactor's current DRM is
                    // the fallback. The result goes to handlePlaylist and from there to
                    // setupSettings, and the subscription is keyed "loadPlaylist".
                    addDisposable(
                        loadPlaylistUseCase.execute(
                            LoadPlaylistUseCase.Params(
                                it.url,
                                it.drmMode?.drm ?: drmInteractor.getDrm().drm
                            )
                        ).subscribe(
                            { playlist -> handlePlaylist(playlist) ?: Unit },
                            { throwable -> handleError(throwable) ?: Unit }), "loadPlaylist"
                    )
                }
                // initialSeek is in milliseconds here. setPlaybackOptions divides it by 1000, so
                // 90000 becomes 90 seconds.
                setPlaybackOptions(it.initialSeek.toLong())
                // Vigo context is built only once content has been loaded. Program loads count as
                // live and PreviewVideo loads count as trailer.
                contentLoadData?.let { loadData ->
                    vigoData =
                        VigoData(
                            VigoData.ContentContext(
                                contentId = loadData.loadContentId!!,
                                videoUrl = it.url,
                                isLive = loadData is ContentLoadData.Program,
                                isTrailer = loadData is ContentLoadData.PreviewVideo
                            )
                        )
                }
            }
        }
        // Any Valvoro config emission, including null, drops the Vigo context.
        liveValvoroConfigData.observeForever {
            vigoData = null
        }

        // Cast playback only passes its start position on and builds no quality list or Vigo
        // context.
        liveChromeCastPlaybackData.observeForever {
            if (it != null) {
                setPlaybackOptions(it.initialSeek.toLong())
            }
        }
        // Whenever progress turns true, both play and pause are hidden, so neither button shows
        // while progress is displayed.
        liveProgress.observeForever {
            if (it == true) {
                hidePlayingControls()
            }

        }
        // Keeps the analytics helper's data in step with the base class's analytics stream.
        liveAnalyticsData.observeForever { playbackAnalytics.playbackAnalyticsData = it }
        // Copies each new duration into the Youbora info while keeping its other fields.
        duration.observeForever {
            liveYouboraAnalyticsInfo.value = liveYouboraAnalyticsInfo.value?.copy(
                duration = it
            )
        }
    }

    /**
     * The arguments are not read here. The only work is the Chromecast banner fetch, which is
     * skipped for offline sessions. reloadContentData also ends up here.
     */
    override fun loadContentData(
        contentLoadData: ContentLoadData,
        playbackData: PlaybackData?,
        valvoroConfigData: ValvoroTvConfigData?,
        initialSeek: Int?
    ) {
        if (!isOfflineSession) {
            loadChromeCastBanners()
        }
    }

    /**
     * The rewind and forward buttons stay disabled after a seek until the next STATE_PLAYING, when
     * updatePlayerControls enables them again.
     */
    override fun onSeek(position: Long) {
        super.onSeek(position)
        livePlayerControlAction.value?.let {
            livePlayerControlAction.value = it.setEnableRewindButtons(false)
        }
    }

    /**
     * Each tap adds one 10-second step and cancels the timer keyed "addTimerSubscription", so
     * rapid taps merge into one seek. With visible controls, the control indicator shows the total
     * and a new timer does the seek. Otherwise, the double-tap indicator's timer does it. For
     * example, three forward taps and one rewind tap seek by (3 - 1) * 10000 = 20000 ms. If there
     * is no action model, the counter grows but no seek is scheduled.
     */
    fun onFastForward() {
        forward10Count++
        cancel("addTimerSubscription")
        livePlayerControlAction.value?.let {
            if (it.controlState.isVisible) {
                showControlIndicator(true)
                addTimerSubscription()
            } else {
                showDoubleTapIndicator(true)
            }
        }
    }

    /**
     * Mirror of onFastForward for rewind taps, and it shares the same timer key, so forward and
     * rewind taps in one burst cancel each other out in the net seek.
     */
    fun onFastRewind() {
        rewind10Count++
        cancel("addTimerSubscription")
        livePlayerControlAction.value?.let {
            if (it.controlState.isVisible) {
                showControlIndicator(false)
                addTimerSubscription()
            } else {
                showDoubleTapIndicator(false)
            }
        }
    }

    /**
     * Does nothing while the screen is locked. The 5-second auto-hide starts only when requested
     * and no Chromecast is connected. Otherwise any pending hide timer is cancelled so the overlay
     * stays up. In vote mode only the header turns visible, while the actions, menu and swipe stay
     * off.
     */
    open fun showMainOverlay(withAutoHide: Boolean) {
        if (isScreenLocked) {
            return
        }
        liveMainOverlayVisible.value = true
        if (withAutoHide && liveChromeCastConnected.value != true) {
            runHideDelay()
        } else {
            cancel("controlsTimer")
        }
        livePlayerControlHeader.value =
            livePlayerControlHeader.value?.copy(controlState = ControlState(isVisible = true))
        livePlayerControlAction.value = livePlayerControlAction.value?.copy(
            controlState = ControlState(
                isVisible = !isVoteMode
            )
        )
        livePlayerControlMenu.value =
            livePlayerControlMenu.value?.copy(controlState = ControlState(isVisible = !isVoteMode))
        liveSeekBarVisible.value = isSeekbarVisible()
        livePlayerGestureAction.value?.let {
            livePlayerGestureAction.value = it.copy(isSwipeEnabled = !isVoteMode)
        }
    }

    /**
     * The hide timer is cancelled in every case. With a Chromecast connected the overlay state is
     * then left unchanged. keepShadowView is not read here.
     */
    open fun hideMainOverlay(keepShadowView: Boolean = false) {
        cancel("controlsTimer")
        if (liveChromeCastConnected.value == true) {
            return
        }
        livePlayerControlAction.value =
            livePlayerControlAction.value?.copy(controlState = ControlState(isVisible = false))
        livePlayerControlHeader.value =
            livePlayerControlHeader.value?.copy(controlState = ControlState(isVisible = false))
        livePlayerControlMenu.value =
            livePlayerControlMenu.value?.copy(controlState = ControlState(isVisible = false))
        liveSeekBarVisible.value = false
        liveMainOverlayVisible.value = false
    }

    /**
     * By default the seekbar is shown only outside vote mode, and subclasses may narrow this.
     */
    open fun isSeekbarVisible() = !isVoteMode

    /**
     * Showing the seekbar alone first hides the whole overlay, which also sets liveSeekBarVisible
     * to false, and then sets it back. Hiding it brings back the full overlay with auto-hide.
     */
    open fun showSeekBar(isVisible: Boolean) {
        if (isVisible) {
            hideMainOverlay()
            cancel("controlsTimer")
            liveSeekBarVisible.value = isSeekbarVisible()
        } else {
            showMainOverlay(true)
        }
    }

    /**
     * Sets the lock flag before hiding, so no showMainOverlay can bring the overlay back while
     * locked.
     */
    fun lockScreenStarted() {
        isScreenLocked = true
        hideMainOverlay()
    }

    fun lockScreenDisposed() {
        isScreenLocked = false
    }

    /**
     * From picture-in-picture only the flag is set. livePlayerLockScreen keeps its earlier value,
     * and unlockScreen(fromPip = true) later restores the flag from it.
     */
    fun lockScreen(fromPip: Boolean = false) {
        isScreenLocked = true
        if (!fromPip) {
            livePlayerLockScreen.value = true
        }
    }

    /**
     * Turns on the settings button and replaces the settings model with a quality page listing
     * these entries. The playlist path calls it with the playlist qualities and delivery URL, and
     * handleValvoroTvQualities calls it with a null URL.
     */
    fun setupSettings(
        qualities: List<PlayerControlSettings.Setting>,
        deliveryUrl: String?
    ) {
        // The menu model is changed in place by apply and then set again, which notifies
        // observers.
        livePlayerControlMenu.value = livePlayerControlMenu.value?.apply {
            actions[PlayerControlMenu.Button.SETTINGS] = ControlState(true)
        }
        livePlayerControlSettings.value =
            PlayerControlSettings(
                ControlState(true),
                qualityPage = PlayerControlSettings.Page(
                    title = R.string.player_settings_tab_1,
                    subTitle = R.string.player_settings_tab_quality_title,
                    qualities
                )
            )
        // Vigo gets the first selected Quality entry. If no such entry is found, it gets the first
        // selected ValvoroTvQuality.
        vigoData?.let {
            // For example, a selected Quality with bitrate -1 and height 720 gives the pair (true,
            // 720). A selected ValvoroTvQuality gives (false, its height), or null when it holds
            // no quality.
            qualities.filterIsInstance(PlayerControlSettings.Setting.Quality::class.java)
                .firstOrNull { it.isSelected }?.let { quality ->
                    it.setQuality(
                        (quality.bitrate == -1) to
                                quality.videoHeight
                    )
                }
                ?: qualities.filterIsInstance<PlayerControlSettings.Setting.ValvoroTvQuality>().firstOrNull { it.isSelected }
                    ?.let { quality ->
                        it.setQuality(quality.valvoroQuality?.let {
                            false to it.height
                        })
                    }

            // Vigo gets the delivery URL and then the update signal, after the quality is set.
            // Without a Vigo context none of this happens.
            it.videoDeliveryUrl = deliveryUrl
            it.playlistUpdateEvent.onNext(Unit)
        }
    }

    /**
     * From picture-in-picture, isScreenLocked goes back to whatever livePlayerLockScreen holds.
     * Otherwise the lock is fully cleared and the overlay is shown with auto-hide.
     */
    fun unlockScreen(fromPip: Boolean = false) {
        if (fromPip) {
            val isLock = livePlayerLockScreen.value!!
            isScreenLocked = isLock
        } else {
            isScreenLocked = false
            livePlayerLockScreen.value = false
            showMainOverlay(true)
        }
    }

    /**
     * Swaps fullscreen for exit-fullscreen. The map is changed in place, and setting the same
     * object again notifies observers.
     */
    fun zoomEnable() {
        livePlayerControlMenu.value?.let {
            it.actions[PlayerControlMenu.Button.FULLSCREEN] = ControlState(false)
            it.actions[PlayerControlMenu.Button.EXIT_FULLSCREEN] = ControlState(true)
            livePlayerControlMenu.value = it
        }
    }

    /**
     * Reverse of zoomEnable, with the same in-place change and reassignment.
     */
    fun zoomDisable() {
        livePlayerControlMenu.value?.let {
            it.actions[PlayerControlMenu.Button.FULLSCREEN] = ControlState(true)
            it.actions[PlayerControlMenu.Button.EXIT_FULLSCREEN] = ControlState(false)
            livePlayerControlMenu.value = it
        }
    }

    /**
     * Replaces the rotation button's state with a visible one whose enabled flag is the inverse of
     * the current one. Reassigning the value to itself notifies observers of the in-place change.
     * If the menu has no rotation entry, nothing happens.
     */
    fun toggleRotationLock() {
        livePlayerControlMenu.value?.let {
            it.actions[PlayerControlMenu.Button.SCREEN_ROTATION]?.let {
                livePlayerControlMenu.value?.actions?.put(
                    PlayerControlMenu.Button.SCREEN_ROTATION,
                    ControlState(true, !it.isEnabled)
                )
                livePlayerControlMenu.value = livePlayerControlMenu.value
            }

        }
    }

    /**
     * Decides by liveMainOverlayVisible, so a tap hides a visible overlay and otherwise shows it
     * with auto-hide.
     */
    fun processControlsToggle() {
        if (liveMainOverlayVisible.value == true) {
            hideMainOverlay()
        } else {
            showMainOverlay(true)
        }
    }

    /**
     * A playlist Quality marks its choice in settings, updates Vigo, reports buffering, shows
     * progress and emits its bitrate. A ValvoroTvQuality updates settings and Vigo and emits its
     * quality, with no progress or buffering report. Other setting types are ignored. Without a
     * settings model, only the emits and the buffering and progress steps run.
     */
    fun processPlayerSetting(setting: PlayerControlSettings.Setting) {
        if (setting is PlayerControlSettings.Setting.Quality) {
            livePlayerControlSettings.value?.let {
                livePlayerControlSettings.value = it.selectQuality(setting)
                playbackAnalytics.reportTapQuality()

                vigoData?.let {
                    it.setQuality((setting.bitrate == -1) to setting.videoHeight)
                    it.playlistUpdateEvent.onNext(Unit)
                }
            }
            // Buffering is reported before progress is set. It counts only while playing and after
            // the previous buffering period was closed.
            reportBufferingIfNeed()
            liveProgress.value = true
            liveBitrate.value = setting.bitrate
        } else if (setting is PlayerControlSettings.Setting.ValvoroTvQuality) {
            livePlayerControlSettings.value?.let {
                livePlayerControlSettings.value = it.selectValvoroTvQuality(setting)

                playbackAnalytics.reportTapQuality()
                vigoData?.let {
                    it.setQuality(setting.valvoroQuality?.let {
                        false to it.height
                    }
                    )
                    it.playlistUpdateEvent.onNext(Unit)
                }
            }

            liveValvoroTvQuality.value = setting.valvoroQuality
        }
    }

    /**
     * Turns Valvoro qualities into setting entries, marking the default one, and fills the same
     * settings page as the playlist path, with no delivery URL.
     */
    fun handleValvoroTvQualities(
        qualities: List<Quality>,
        defaultQuality: Quality?
    ) {
        setupSettings(
            PlayerControlSettings.Setting.ValvoroTvQuality.fromQualities(qualities, defaultQuality),
            null
        )
    }

    /**
     * The base class handles the state first, and then this class updates the controls, DRM
     * handling and buffering reports. States not listed are ignored.
     */
    override fun processPlayState(playbackState: PlaybackStateCompat) {
        super.processPlayState(playbackState)
        when (playbackState.state) {
            PlaybackStateCompat.STATE_STOPPED -> {
                hidePlayingControls()
            }
            PlaybackStateCompat.STATE_ERROR -> {
                hideMainOverlay()
                // An error that arrives while a DRM change is in progress is dropped without any
                // failure report.
                if (!isDrmChanging) {
                    livePlaybackData.value?.let {
                        if (!it.isOffline && AppUtils.isOnline()) {
                            // DRM fallback applies only to an online, non-offline stream. When the
                            // interactor offers a next DRM and the current stream has a URL for
                            // it, the playback data is republished with both, the init observer
                            // fetches the new playlist, and the method returns before any failure
                            // is reported.
                            drmInteractor.getNextTryingDrm()?.let { nextDrm ->
                                val url = currentStream?.getUrlForDrm(nextDrm.drm)
                                if (url != null) {
                                    drmInteractor.tryDrm(nextDrm)
                                    GAHelper.get().sendPlayerAutoDrmChange(nextDrm)
                                    livePlaybackData.value =
                                        livePlaybackData.value?.copy(drmMode = nextDrm, url = url)
                                    liveProgress.value = true
                                    return
                                }
                            }
                        }

                    }
                } else {
                    return
                }
                // Reached when no fallback DRM with a URL exists or playback data is missing, and
                // it ends progress and reports the error message.
                liveProgress.value = false
                liveFailure.value = playbackState.errorMessage.toString()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                reportBufferingIfNeed()
            }
            // Each time playback starts, a success report for the current DRM is scheduled
            // DRM_OVERRIDE_DEFAULT_DELAY seconds later. Until a DRM has been overridden once, a
            // DRM under trial is also made the override after the same delay.
            PlaybackStateCompat.STATE_PLAYING -> {
                reportBufferingEndIfNeed()
                livePlaybackData.value?.let {
                    it.drmMode?.let { drmMode ->
                        scheduleSuccessDrmSessionReport(drmMode)
                    }
                }
                if (!isDrmOverridden) {
                    drmInteractor.tryingDrm?.let { drmMode ->
                        runOverrideDrm(drmMode)
                    }
                }
                processPlayingControls(true)
                updatePlayerControls()
            }
            // Pausing shows play instead of pause and enables the rewind buttons again.
            PlaybackStateCompat.STATE_PAUSED -> {
                processPlayingControls(false)
                updatePlayerControls()
            }
            else -> {
            }
        }
    }

    /**
     * loadStreams reads liveChromeCastConnected to choose its path, so the flag is set before
     * reloadContentData. onSwitchSeek becomes the start position of the reloaded content.
     */
    fun onChromeCastStatusChanged(isConnected: Boolean, onSwitchSeek: Int? = null) {
        liveChromeCastControls.value?.let {
            liveChromeCastControls.value = it.copy(controlState = ControlState(isConnected))
        }
        liveChromeCastConnected.value = isConnected
        processControlsToggle()
        reloadContentData(StreamLoadReason.CHROME_CAST_SWITCH, onSwitchSeek)
    }

    /**
     * Returns when there is no content id. The millisecond position is truncated to whole seconds,
     * for example 125900 gives 125. Only offline sessions act on it.
     */
    override fun setPlaybackOptions(position: Long) {
        val contentId = contentLoadData?.loadContentId ?: return
        val positionSec = position / 1000
        Timber.d("setPlaybackOptions: $positionSec")
        if (isOfflineSession) {
            setPlayBackOptionsOffline(contentId, positionSec)
        }
    }

    /**
     * Empty hook that receives the position in seconds.
     */
    protected open fun setPlayBackOptionsOffline(contentId: String, position: Long) {}

    /**
     * The base loader runs first, and then the connected flag picks cast or direct playback data.
     */
    override fun loadStreams(
        contentLoadData: T,
        initialSeek: Int?,
        ignorePopup: Boolean,
        isPauseOnStart: Boolean
    ) {
        super.loadStreams(contentLoadData, initialSeek, ignorePopup, isPauseOnStart)
        if (liveChromeCastConnected.value == true) {
            loadChromeCastPlaybackData(contentLoadData, initialSeek)
        } else {
            loadPlaybackData(contentLoadData, initialSeek, ignorePopup, isPauseOnStart)
        }
    }

    /**
     * Clears any pending playback data and loads streams for the interactor's current DRM, with
     * the result delivered on the main thread. Without a popup, the stream becomes current and the
     * playback data or Valvoro config is published. With a popup and something playable,
     * everything is kept as pending and the popup is shown, or checkStream runs at once when
     * popups are ignored. With nothing playable, only the popup is shown, or it is cleared when
     * ignored.
     */
    protected open fun loadPlaybackData(
        contentLoadData: T,
        initialSeek: Int?,
        ignorePopup: Boolean,
        isPauseOnStart: Boolean
    ) {
        setPendingPlaybackData(null)

        val drmMode = drmInteractor.getDrm()
        val subscription = loadStreamsUseCase.loadStreams(
            contentLoadData.loadContentId!!,
            isTrailer = false,
            drm = drmMode.drm
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ streamData ->
                val stream = streamData.stream
                val valvoroData = streamData.valvoroData
                val popup = streamData.popup

                // The URL matches the DRM chosen before the request and is empty if the stream has
                // none for it. Only a Program without programId counts as live. An explicit
                // initialSeek overrides the stream's saved position.
                val playbackData = stream?.let {
                    PlaybackData(
                        url = it.getUrlForDrm(drmMode.drm).orEmpty(),
                        drmMode = drmMode,
                        cookie = it.cookie,
                        assetFileId = it.assetFileId,
                        isLive = contentLoadData is ContentLoadData.Program && contentLoadData.programId == null,
                        isPauseOnStart = isPauseOnStart,
                        initialSeek = initialSeek ?: it.position
                    )
                }
                if (popup == null) {
                    setContentEnd(false)
                    currentStream = stream
                    this.contentLoadData = contentLoadData
                    val configData = valvoroData?.configData
                    liveValvoroConfigData.value = configData
                    // With a Valvoro config, Valvoro playback takes over, so no direct playback
                    // data is published.
                    livePlaybackData.value = if (playbackData != null && configData == null) {
                        playbackData
                    } else {
                        null
                    }
                } else if (playbackData != null || valvoroData != null) {
                    setPendingContentLoadData(contentLoadData)
                    setPendingValvoroData(valvoroData)
                    // Pending playback data is kept only without Valvoro data, matching the rule
                    // used when there is no popup.
                    setPendingPlaybackData(if (valvoroData == null) playbackData else null)
                    if (!ignorePopup) {
                        livePendingPlaybackPopup.value = popup
                    } else {
                        checkStream()
                    }
                } else {
                    livePopup.value = if (!ignorePopup) popup else null
                }
            }, { throwable ->
                handleStreamCheckError(throwable, contentLoadData, isPauseOnStart)
            })

        addDisposable(subscription, "loadPlaybackData")
    }

    /**
     * The header, notification and cast logo are updated every time. Youbora gets a title only
     * when one is given, for example "News" with "Evening" gives "News / Evening", and "News"
     * alone gives "News " with a trailing space.
     */
    open fun updateContentInfo(title: String?, description: String?, logoUrl: String?) {
        livePlayerControlHeader.value =
            livePlayerControlHeader.value?.copy(title = title, subTitle = description)
        liveNotificationMetadata.value = PlaybackNotificationMetadata(title, description)
        liveChromeCastControls.value = liveChromeCastControls.value?.copy(logoUrl = logoUrl)
        title?.let {
            liveYouboraAnalyticsInfo.value = liveYouboraAnalyticsInfo.value?.copy(
                contentTitle = "$it ${description?.let { d -> "/ $d" }.orEmpty()}"
            )
        }
    }

    /**
     * Clears the current stream but still records contentLoadData, which reloadContentData reads
     * later. An API error with errorClass 403 goes to livePlaybackForbiddenError, and every other
     * failure, API or not, goes to liveCastStreamError.
     */
    open fun handleCastStreamCheckError(e: Throwable, contentLoadData: T) {
        Timber.w(e)
        setContentEnd(false)
        currentStream = null
        this.contentLoadData = contentLoadData

        val exception = e as? BmpApiException
        val bmpApiError = exception?.bmpApiError
        if (bmpApiError != null) {
            Timber.w(bmpApiError.message)
            if (bmpApiError.errorClass == HttpURLConnection.HTTP_FORBIDDEN) {
                livePlaybackForbiddenError.value = Unit

            } else {
                liveCastStreamError.value = Unit

            }
        } else {
            liveCastStreamError.value = Unit
        }
    }

    /**
     * Shows exactly one of play and pause, pause while playing and play otherwise, with in-place
     * change and reassignment.
     */
    protected open fun processPlayingControls(isPlaying: Boolean) {
        livePlayerControlAction.value?.let {
            it.actions[PlayerControlActions.Button.PLAY] = ControlState(!isPlaying)
            it.actions[PlayerControlActions.Button.PAUSE] = ControlState(isPlaying)
            livePlayerControlAction.value = it
        }
    }

    protected open fun updatePlayerControls() {
        livePlayerControlAction.value?.let {
            livePlayerControlAction.value = it.setEnableRewindButtons(true)
        }
    }

    /**
     * bufferingEndReported pairs begin with end. A begin is reported only after an end, so
     * repeated BUFFERING states report once. Nothing is reported while casting.
     */
    protected fun reportBufferingIfNeed() {
        if (isPlaying && bufferingEndReported && liveChromeCastConnected.value != true) {
            bufferingEndReported = false
            scrobblingHelper.onBufferingBegin()
        }
    }

    /**
     * An end is reported only after a begin, so repeated PLAYING states report it once.
     */
    protected fun reportBufferingEndIfNeed() {
        if (!bufferingEndReported && liveChromeCastConnected.value != true) {
            bufferingEndReported = true
            scrobblingHelper.onBufferingEnd()
        }
    }

    /**
     * Hides the overlay 5 seconds later under the "controlsTimer" key, which showMainOverlay,
     * hideMainOverlay and showSeekBar cancel. Timer errors are ignored.
     */
    protected fun runHideDelay() {
        val subscription =
            Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { hideMainOverlay() }, {}
                )
        addDisposable(subscription, "controlsTimer")
    }

    /**
     * Hides both play and pause, used for the stopped state and while progress shows.
     */
    protected fun hidePlayingControls() {
        livePlayerControlAction.value?.let {
            it.actions[PlayerControlActions.Button.PLAY] = ControlState(false)
            it.actions[PlayerControlActions.Button.PAUSE] = ControlState(false)
            livePlayerControlAction.value = it
        }
    }

    /**
     * Clears cast and direct playback data first, then reloads the last content with the given
     * reason and start position, passing null playback and Valvoro config. Without earlier
     * content, only the clearing happens.
     */
    fun reloadContentData(loadReason: StreamLoadReason, initialSeek: Int?) {
        liveChromeCastData.value = null
        livePlaybackData.value = null
        contentLoadData?.let {
            it.loadReason = loadReason
            loadContentData(it, null, null, initialSeek)
        }
    }

    /**
     * Cast playback always uses the stream's DASH URL with hardware Widevine, unlike the direct
     * path, which asks the interactor. A missing dashUrl fails the !! inside map, which RxJava
     * turns into an error for handleCastStreamCheckError.
     */
    private fun loadChromeCastPlaybackData(contentLoadData: T, initialSeek: Int?) {
        val subscription = loadStreamsUseCase.loadCastStreams(
            contentLoadData.loadContentId!!,
            isTrailer = false
        )
            .map { playbackData ->
                PlaybackData(
                    url = playbackData.dashUrl!!,
                    drmMode = DrmMode(DrmType.Widevine, isSoftware = false),
                    cookie = playbackData.cookie,
                    assetFileId = playbackData.assetFileId,
                    initialSeek = initialSeek ?: playbackData.position,
                    isLive = contentLoadData is ContentLoadData.Program && contentLoadData.programId == null
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ playbackData ->
                if (playbackData != null) {
                    setContentEnd(false)
                    this.contentLoadData = contentLoadData
                }
                liveChromeCastPlaybackData.value = playbackData
            }, { throwable ->
                handleCastStreamCheckError(throwable, contentLoadData)
            })
        addDisposable(subscription, "loadCastPlaybackData")
    }

    /**
     * There is no observeOn, so the body runs on RxJava's computation scheduler. After the delay
     * it makes the trial DRM the override, patches device data and sets isDrmOverridden, which
     * stops later STATE_PLAYING events from scheduling another override.
     */
    private fun runOverrideDrm(drm: DrmMode) {
        val subscription = Observable.timer(DRM_OVERRIDE_DEFAULT_DELAY, TimeUnit.SECONDS)
            .subscribe {
                drmInteractor.overrideDrm(drm)
                UserProfileManager.get().patchDeviceData()
                isDrmOverridden = true
            }
        setOverrideDrmDisposable(addDisposable(subscription, "overrideDrm"))
    }

    /**
     * Reports the DRM session as successful after the same delay. Its disposable goes to the base
     * class through setSuccessDrmSessionReportDisposable.
     */
    private fun scheduleSuccessDrmSessionReport(drm: DrmMode) {
        val disposable = Observable.timer(DRM_OVERRIDE_DEFAULT_DELAY, TimeUnit.SECONDS)
            .subscribe {
                drmInteractor.reportSuccessSession(drm)
            }
        setSuccessDrmSessionReportDisposable(addDisposable(disposable, "successSessionReport"))
    }

    /**
     * Fetched on the io scheduler and delivered on the main thread. Errors go to the shared
     * handleError and leave the banners unchanged.
     */
    private fun loadChromeCastBanners() {
        val subscription = contentRepository.chromeCastBanners()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                liveChromeCastBanners.value = it
            }, {
                handleError(it)
            })
        addDisposable(subscription, "loadChromeCastBanners")
    }

    /**
     * Builds the quality list from the playlist and passes the playlist's delivery URL for Vigo.
     */
    private fun handlePlaylist(playlist: Playlist) {
        setupSettings(
            PlayerControlSettings.Setting.Quality.fromPlaylist(playlist),
            playlist.videoDeliveryUrl()
        )
    }

    /**
     * Play and pause start with default states, forward and rewind are visible, and both indicator
     * slots start empty. The row is visible only outside vote mode.
     */
    private fun loadInitialPlayerActions(): PlayerControlActions {
        return PlayerControlActions(
            ControlState(!isVoteMode),
            mutableMapOf(
                PlayerControlActions.Button.PLAY
                        to ControlState(),
                PlayerControlActions.Button.PAUSE
                        to ControlState(),
                PlayerControlActions.Button.FORWARD_10_SEC
                        to ControlState(isVisible = true),
                PlayerControlActions.Button.REWIND_10_SEC
                        to ControlState(isVisible = true)
            ),
            mutableMapOf(
                PlayerControlActions.NotificationView.FAST_FORWARD_NOTIFICATION
                        to PlayerControlActions.NotificationViewData(null, ControlState()),
                PlayerControlActions.NotificationView.FAST_REWIND_NOTIFICATION
                        to PlayerControlActions.NotificationViewData(null, ControlState())
            )
        )
    }

    /**
     * Settings and exit-fullscreen start off, and setupSettings and zoomEnable turn them on.
     */
    private fun loadInitialPlayerMenu(): PlayerControlMenu {
        return PlayerControlMenu(
            ControlState(isVisible = !isVoteMode), mutableMapOf(
                PlayerControlMenu.Button.FULLSCREEN
                        to ControlState(true),
                PlayerControlMenu.Button.SETTINGS
                        to ControlState(false),
                PlayerControlMenu.Button.EXIT_FULLSCREEN
                        to ControlState(false),
                PlayerControlMenu.Button.SCREEN_ROTATION
                        to ControlState(true),
                PlayerControlMenu.Button.PIP
                        to ControlState(true)

            )
        )
    }

    /**
     * Both double-tap indicators start empty and are enabled only outside vote mode.
     */
    private fun loadGesturePlayerActions(): PlayerControlGestureActions {
        return PlayerControlGestureActions(
            ControlState(!isVoteMode),
            mutableMapOf(
                PlayerControlGestureActions.NotificationView.REWIND_10_SEC
                        to PlayerControlGestureActions.NotificationViewData(
                    null,
                    ControlState(isEnabled = !isVoteMode)
                ),
                PlayerControlGestureActions.NotificationView.FORWARD_10_SEC
                        to PlayerControlGestureActions.NotificationViewData(
                    null,
                    ControlState(isEnabled = !isVoteMode)
                )
            ),
            false,
            !isVoteMode,
            !isVoteMode
        )
    }

    /**
     * Calls performFastSeek 500 ms after the latest tap. Each new tap cancels it by this key
     * first.
     */
    private fun addTimerSubscription() {
        addDisposable(
            Single.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    performFastSeek()
                }, { handleError(it) }), "addTimerSubscription"
        )
    }

    /**
     * Shows the accumulated milliseconds on the matching indicator, for example three taps show
     * 30000, and hides both indicators after 500 ms. It does not seek, because
     * addTimerSubscription does that.
     */
    private fun showControlIndicator(isForward: Boolean) {
        val view = if (isForward)
            PlayerControlActions.NotificationView.FAST_FORWARD_NOTIFICATION
        else
            PlayerControlActions.NotificationView.FAST_REWIND_NOTIFICATION
        val text = 10000 * (if (isForward) forward10Count else rewind10Count).toLong()

        livePlayerControlAction.value?.let {
            livePlayerControlAction.value = it.showNotification(view, text)
        }

        addDisposable(
            Single.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    livePlayerControlAction.value?.let {
                        livePlayerControlAction.value = it.hideNotification(
                            PlayerControlActions.NotificationView.FAST_FORWARD_NOTIFICATION
                        ).hideNotification(
                            PlayerControlActions.NotificationView.FAST_REWIND_NOTIFICATION
                        )
                    }
                }, { handleError(it) }), "showControlIndicator"
        )
    }

    /**
     * Unlike showControlIndicator, this 500 ms timer runs the seek itself before hiding both
     * gesture indicators.
     */
    private fun showDoubleTapIndicator(isForward: Boolean) {
        val view = if (isForward) PlayerControlGestureActions.NotificationView.FORWARD_10_SEC
        else PlayerControlGestureActions.NotificationView.REWIND_10_SEC
        livePlayerGestureAction.value?.let {
            livePlayerGestureAction.value = it.showNotification(
                view,
                seekDurationMs = 10000 * (if (isForward) forward10Count else rewind10Count).toLong()
            )
        }

        addDisposable(
            Single.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    performFastSeek()
                    livePlayerGestureAction.value?.let {
                        livePlayerGestureAction.value = it.hideNotification(
                            PlayerControlGestureActions.NotificationView.FORWARD_10_SEC
                        ).hideNotification(
                            PlayerControlGestureActions.NotificationView.REWIND_10_SEC
                        )
                    }
                }, { handleError(it) }), "showDoubleTapIndicator"
        )
    }

    /**
     * The offset is forward minus rewind taps, for example 2 forward and 5 rewind give -30000 ms.
     * The counters reset even without a current position, so those taps are discarded.
     */
    private fun performFastSeek() {
        val newSeek = (forward10Count - rewind10Count) * 10000L

        currentPosition.value?.let { onSeek(it + newSeek) }
        forward10Count = 0
        rewind10Count = 0
    }

    /**
     * Sends the vote on the io scheduler and publishes the remaining-vote count on the main
     * thread, with errors going to handleError. The subscription is not passed to addDisposable.
     */
    @SuppressLint("CheckResult")
    fun likeVotingItem(voteId: Long, id: Long, isLike: Boolean) {
        contentRepository.likeVotingItem(voteId, id, isLike)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                liveVotesRemain.value = it.votesLeft
            }, {
                handleError(it)
            })
    }

    /**
     * Both swipe hooks return false unless overridden.
     */
    open fun onSwipeForward(): Boolean = false

    open fun onSwipeBackward(): Boolean = false

    companion object {
        /**
         * Seconds to wait after playback starts before the DRM success report and the DRM
         * override.
         */
        private const val DRM_OVERRIDE_DEFAULT_DELAY = 5L
    }
}
