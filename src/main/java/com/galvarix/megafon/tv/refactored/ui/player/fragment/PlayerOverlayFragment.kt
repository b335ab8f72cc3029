/*
 * Runs the player's on-screen overlay. It binds the overlay layout's views to LiveData on the
 * shared view model's current content source, and sends taps, swipes, seeks and menu actions back
 * to that source, to the host activity's transport controls, or to the activity itself. The source
 * is read again from PlayerViewModel on every access, so callbacks always act on whichever source
 * is current. onViewCreated sets up the views and a few position observers; each emission of the
 * Chromecast-connected flag removes the remaining observers, runs initViews again and registers
 * them anew through setupObservers. The settings, series and schedule bottom sheets copy their
 * state into the source, so it can be restored when the behaviours are rebuilt.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.extensions.isHidden
import com.galvarix.megafon.tv.model.entity.VotingStatus
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observe
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivity
import com.galvarix.megafon.tv.refactored.ui.player.PlayerActivityApi26
import com.galvarix.megafon.tv.refactored.ui.player.PlayerViewModel
import com.galvarix.megafon.tv.refactored.ui.player.chromecast.ChromeCastMediaRouteButton
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourceProgram
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourceSeries
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.MobileBaseContentSource
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlGesturesView
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerSwipeHintView
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Public entry points for the host are showError, setAdPlaying, closeBottomSheets and the two
 * update methods; all other wiring happens inside onViewCreated.
 */
class PlayerOverlayFragment : BaseBindingFragment<FragmentPlayerOverlayBinding>() {

    companion object {
        fun newInstance() = PlayerOverlayFragment()
    }

    /**
     * Scoped to the activity, so this fragment and its host share one PlayerViewModel and
     * therefore one currentContentSource.
     */
    private val viewModel: PlayerViewModel by sharedViewModel()

    /**
     * Null when the host is not a PlayerActivity; every transport, volume, zoom and
     * picture-in-picture call made through it then does nothing.
     */
    private val playerActivity get() = activity as? PlayerActivity
    private val transportControls get() = playerActivity?.transportControls
    private val playbackAnalytics get() = source?.playbackAnalytics
    /**
     * A getter rather than a stored value, so a content switch in the view model is seen at once;
     * any call may find it null.
     */
    private val source get() = viewModel.currentContentSource

    override val layoutId = R.layout.fragment_player_overlay

    /**
     * Created by initViews, which replaces them on each run; while they are still null,
     * closeBottomSheets counts them as hidden.
     */
    private var settingsViewBehavior: BottomSheetBehavior<out View>? = null
    private var seriesSelectorViewBehavior: BottomSheetBehavior<out View>? = null
    private var scheduleViewBehavior: BottomSheetBehavior<out View>? = null

    /**
     * Kept so that a call to setAdPlaying made before the view exists still takes effect when
     * onViewCreated replays it.
     */
    private var isAdPlaying = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies any ad state that arrived before the view existed, before the views are wired.
        setAdPlaying(isAdPlaying)
        initViews()

        // WindowInsets.displayCutout needs API 28, so the cutout padding is only set up from
        // Android P on.
        if (SDK_INT >= Build.VERSION_CODES.P) {
            binding.apply {
                // Hands the same insets to each direct child in turn, so the listeners on the top
                // and bottom overlays get them, then returns them unchanged.
                root.setOnApplyWindowInsetsListener { _, insets ->
                    (root as? ViewGroup)?.let {
                        (0 until it.childCount).forEach { i ->
                            it.getChildAt(i).dispatchApplyWindowInsets(insets)
                        }
                    }
                    insets
                }

                // Each overlay pads itself away from the cutout; the insets are passed on
                // unchanged.
                bottomOverlay.setOnApplyWindowInsetsListener { view, insets ->
                    resolveCutoutInsets(view, insets)
                    insets
                }
                topOverlay.setOnApplyWindowInsetsListener { view, insets ->
                    resolveCutoutInsets(view, insets)
                    insets
                }
            }
        }

        binding.viewPlayerContentDescription.apply {
            // Once the GoogleServicesDisabled one-shot event has occurred, the cast button is
            // hidden and never attached to the cast framework.
            if (OneShotEvent.GoogleServicesDisabled.isOccurred) {
                chromeCastButton.gone()
            } else {
                CastButtonFactory.setUpMediaRouteButton(requireContext(), chromeCastButton)
                chromeCastButton.listener = object : ChromeCastMediaRouteButton.ChromeCastButtonListener {
                    // Answers false only for an offline session whose Chromecast flag is exactly
                    // false and not yet confirmed; a null flag, a confirmed session or an online
                    // session all answer true.
                    override fun performClick(): Boolean =
                        if (source?.isOfflineSession == true) {
                            val liveChromeCastConnected: Boolean? = source?.liveChromeCastConnected?.value
                            if (liveChromeCastConnected == false && !viewModel.isChromeCastOfflineConfirmed) {
                                // The confirm action stores the flag and clicks the button again,
                                // so that second check through this listener takes the true
                                // branch; the cancel action does nothing.
                                DialogFactory.showChromecastWarningAlert(
                                    requireActivity(),
                                    {
                                        // Kept on the activity-scoped view model, so the user is
                                        // asked once per view model, not once per overlay view.
                                        viewModel.isChromeCastOfflineConfirmed = true
                                        chromeCastButton.performClick()
                                    },
                                    { }
                                )
                                false
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                }
            }
        }

        // If no source is set when the view is created, nothing is observed here and
        // setupObservers never runs for this view.
        source?.apply {
            // A position change can push the watched rate past the threshold, so the next-series
            // button is checked again on every tick.
            observeNotNull(this@PlayerOverlayFragment, currentPosition) { position ->
                binding.viewPlayerProgressBar.updateProgress(position)
                updateNextSeriesButtonVisibility()
            }
            observeNotNull(this@PlayerOverlayFragment, duration) { duration ->
                binding.viewPlayerProgressBar.updateDuration(duration)
            }
            observeNotNull(this@PlayerOverlayFragment, liveSeekBarVisible) { isVisible ->
                visible(binding.viewPlayerProgressBar, isVisible)
            }

            // Each emission rebuilds the overlay for the new cast state: observers are removed,
            // views and sheet behaviours are created again, and observers are registered again.
            // The four observers in this block are not in the removal set, so they stay
            // registered.
            observeNotNull(this@PlayerOverlayFragment, liveChromeCastConnected) { isChromeCast ->
                unsubscribeLiveData(this)
                initViews()
                setupObservers(this, isChromeCast)
                // Rebuilding may have revealed system bars, so immersive mode is applied again.
                hideSystemUI()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The system can show the bars again while paused, so immersive flags are set again on
        // every resume.
        hideSystemUI()
    }

    override fun onDestroyView() {
        // The gesture listener captures this fragment; clearing it stops gestures from reaching
        // the fragment after its view is gone.
        binding.viewPlayerControlGesturesView.gestureControlListener = null
        super.onDestroyView()
    }


    fun showError(message: String?) {
        // Clears the loading flag on the source even when there is no view to update.
        source?.liveProgress?.value = false

        // Shadows the property with a local that exists only while the view exists; otherwise the
        // method stops here.
        val binding = view?.let { binding } ?: return

        // A non-null message hides the spinner and shows the text; a null message hides and clears
        // the error text but leaves the spinner as liveProgress sets it.
        message?.let { binding.progressBar.gone() }
        binding.errorMessage.also {
            visible(it, message != null)
            it.text = message
        }
    }

    fun setAdPlaying(adPlaying: Boolean) {
        this.isAdPlaying = adPlaying
        // With no view yet, only the flag is stored; onViewCreated applies it later.
        if (view != null) {
            if (adPlaying) {
                // Only the start of an ad hides the overlay; when the ad ends, gestures come back
                // but the overlay stays as it is.
                source?.hideMainOverlay()
            }
            visible(binding.viewPlayerControlGesturesView, !adPlaying)
        }
    }

    /**
     * Registers the observers specific to the source's type first, then the shared ones;
     * unsubscribeLiveData must list the same LiveData, or rebuilding would add second observers.
     */
    private fun <T : ContentLoadData> setupObservers(source: MobileBaseContentSource<T>, isChromeCast: Boolean) {
        binding.run {
            when (source) {
                is ContentSourceSeries -> {
                    observeNotNull(this@PlayerOverlayFragment, source.livePlayerSeriesSelector) { seriesSelector ->
                        viewPlayerSeriesSelector.update(seriesSelector)
                    }
                }
                is ContentSourceProgram -> {
                    observeNotNull(this@PlayerOverlayFragment, source.liveChannelSelectorData) { channelSelectorData ->
                        viewPlayerChannelSelectorView.update(channelSelectorData)
                    }
                    observeNotNull(this@PlayerOverlayFragment, source.livePlayerChannelsVisible) { isVisible ->
                        visible(viewPlayerChannelSelectorView, isVisible)
                    }
                    // The schedule data is handed to PlayerOverlayScheduleInfoUpdater, which is
                    // given this binding.
                    observeNotNull(this@PlayerOverlayFragment, source.liveScheduleSelectorData, PlayerOverlayScheduleInfoUpdater(this))
                    observeNotNull(this@PlayerOverlayFragment, source.liveCanSeek) { canSeek ->
                        viewPlayerProgressBar.canSeek = canSeek
                    }
                    observeNotNull(this@PlayerOverlayFragment, source.liveSwitchToLiveControl) { switchToLiveControl ->
                        viewPlayerProgressBar.showSwitchToLive(switchToLiveControl)
                    }
                    observe(this@PlayerOverlayFragment, source.liveTimeData) { timeData ->
                        viewPlayerProgressBar.programTimeData = timeData
                    }
                }
            }

            observeNotNull(this@PlayerOverlayFragment, source.livePlayerControlAction) { action ->
                viewPlayerControls.update(action)
                updateNextSeriesButtonVisibility()
            }

            // For example, if the overlay hides while a vote is ACTIVE, voteView is hidden and
            // voteBadge shown; if the overlay shows while vote data exists, voteView is shown and
            // the badge hidden.
            observeNotNull(this@PlayerOverlayFragment, source.liveDistinctMainOverlayVisible) { isVisible ->
                if (!isVisible) {
                    // Hiding the overlay is also when the system bars are put back into immersive
                    // mode.
                    hideSystemUI()
                }
                visible(viewPlayerShadowView, isVisible)

                updateNextSeriesButtonVisibility()
                updateHintsVisibility()

                // Reads the vote LiveData's current value at this moment, so a later vote change
                // alone does not toggle these two views.
                visible(voteView, isVisible && source.liveVoteData.value != null)
                visible(voteBadge, !isVisible && source.liveVoteData.value?.status == VotingStatus.ACTIVE)
            }
            observeNotNull(this@PlayerOverlayFragment, source.livePlayerControlHeader) { header ->
                viewPlayerContentDescription.update(header)
            }
            observeNotNull(this@PlayerOverlayFragment, source.livePlayerControlMenu) { menu ->
                viewPlayerSettingsControls.update(menu)
            }
            observeNotNull(this@PlayerOverlayFragment, source.livePlayerGestureAction) { gestureAction ->
                viewPlayerControlGesturesView.update(gestureAction)
            }
            observeNotNull(this@PlayerOverlayFragment, source.liveVotesRemain) { votesRemain ->
                voteView.votesRemain = votesRemain
            }
            observe(this@PlayerOverlayFragment, source.liveVoteData) { voteData ->
                voteView.voteData = voteData
            }
            observe(this@PlayerOverlayFragment, source.liveFailure) { failure ->
                showError(failure)
            }
            observe(this@PlayerOverlayFragment, source.liveProgress) { isLoading ->
                visible(progressBar, isLoading == true)
            }
            observeNotNull(this@PlayerOverlayFragment, source.liveChromeCastControls) { chromeCastControls ->
                viewPlayerChromeCastControl.update(chromeCastControls)
            }
            // While casting, the settings view is not fed new data and keeps whatever it showed
            // last.
            if (!isChromeCast) {
                observeNotNull(this@PlayerOverlayFragment, source.livePlayerControlSettings) { settings ->
                    viewPlayerSettingsView.update(settings)
                }
            }
            observeNotNull(this@PlayerOverlayFragment, source.livePlayerLockScreen) { isLocked ->
                visible(viewPlayerLockScreen, isLocked)
            }
        }
    }

    /**
     * Returns true only if at least one sheet was open, and hides all three either way. Example:
     * settings hidden, series expanded, schedule null gives handled = true.
     */
    fun closeBottomSheets(): Boolean {
        // The check is != false so that a behaviour that does not exist yet counts as hidden.
        val settingsViewHidden = settingsViewBehavior?.isHidden != false
        val seriesSelectorHidden = seriesSelectorViewBehavior?.isHidden != false
        val scheduleSelectorHidden = scheduleViewBehavior?.isHidden != false

        val allHidden = settingsViewHidden && seriesSelectorHidden && scheduleSelectorHidden
        val handled = !allHidden

        settingsViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        seriesSelectorViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        scheduleViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        (source as? ContentSourceProgram)?.behaviorStateScheduleView = BottomSheetBehavior.STATE_HIDDEN

        return handled
    }

    /**
     * Builds the same set of LiveData that setupObservers subscribes to, including the extra ones
     * for series and program sources.
     */
    private fun <T : ContentLoadData> unsubscribeLiveData(source: MobileBaseContentSource<T>) {
        val liveDataSet = mutableSetOf<LiveData<*>>(
            source.livePlayerControlAction,
            source.liveDistinctMainOverlayVisible,
            source.livePlayerGestureAction,
            source.liveVotesRemain,
            source.liveVoteData,
            source.livePlayerLockScreen,
            source.livePlayerControlHeader,
            source.livePlayerControlMenu,
            source.livePlayerControlSettings,
            source.liveFailure,
            source.liveProgress,
            source.liveChromeCastControls
        )

        if (source is ContentSourceSeries) {
            liveDataSet.add(source.livePlayerSeriesSelector)
        }

        if (source is ContentSourceProgram) {
            liveDataSet.add(source.liveChannelSelectorData)
            liveDataSet.add(source.liveScheduleSelectorData)
            liveDataSet.add(source.livePlayerChannelsVisible)
            liveDataSet.add(source.liveCanSeek)
            liveDataSet.add(source.liveSwitchToLiveControl)
            liveDataSet.add(source.liveTimeData)
        }

        // Removes from each LiveData every observer owned by viewLifecycleOwner.
        liveDataSet.forEach { liveData ->
            liveData.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Called on view creation and again on every cast change; the sheet initialisers create new
     * behaviours each time and restore their state from the source.
     */
    private fun initViews() {
        initContentDescriptionView()
        initHintView()
        initPlayerControlsView()
        initScheduleSelectorView()
        initSeriesSelectorView()
        initPlayerSettingsView()
        initPlayerMenuView()
        initPlayerSeekView()
        initChannelSelectorView()
        initGestureView()
        initPlayerLockScreenView()
        initVoteView()
    }

    private fun initVoteView() {
        binding.voteView.apply {
            // Scrolling or liking re-arms the overlay through updateControlAutoHideTimer so it
            // stays visible while the user interacts.
            onScrolled = { updateControlAutoHideTimer() }

            onLike = { contentId: Long, id: Long, liked: Boolean ->
                updateControlAutoHideTimer()

                source?.likeVotingItem(contentId, id, liked)
            }
        }
    }

    private fun initPlayerLockScreenView() {
        binding.viewPlayerLockScreen.unlockListener = {
            source?.unlockScreen()
        }
    }

    private fun initGestureView() {
        binding.viewPlayerControlGesturesView.apply {
            // Seek gestures go straight to the activity's transport controls, not through the
            // source.
            rewindListener = { transportControls?.rewind() }
            forwardListener = { transportControls?.fastForward() }
            gestureControlListener = object : PlayerControlGesturesView.GestureControlListener {
                override fun onSwipeLeft() {
                    // A swipe left maps to the source's forward step. Only when the source reports
                    // that it acted is the one-shot hint recorded, the hints refreshed and the
                    // overlay shown.
                    if (source?.onSwipeForward() == true) {
                        setHorizontalSwipeOccurred()
                        updateHintsVisibility()

                        source?.showMainOverlay(true)
                    }
                }

                override fun onSwipeRight() {
                    if (source?.onSwipeBackward() == true) {
                        setHorizontalSwipeOccurred()
                        updateHintsVisibility()

                        source?.showMainOverlay(true)
                    }
                }

                // Sheets are closed before locking so none stays open above the lock screen.
                override fun onStartLockScreen() {
                    closeBottomSheets()

                    source?.lockScreenStarted()
                }

                override fun onDisposeLockScreen() {
                    source?.lockScreenDisposed()
                }

                override fun lockScreenView() {
                    source?.lockScreen()
                }

                // Starting a vertical swipe marks the vertical hint as seen and hides the overlay
                // while the swipe goes on.
                override fun onStartSwipeChanging() {
                    setVerticalSwipeOccurred()
                    source?.hideMainOverlay()
                }

                override fun onClick() {
                    //do not show controls if any bottom sheets are visible
                    if (!closeBottomSheets()) {
                        source?.processControlsToggle()
                    }
                }

                // Returns null when the host is not a PlayerActivity or it has no volume helper.
                override fun onChangingVolume(percent: Int): Int? {
                    return playerActivity?.volumeHelper?.changeVolume(percent)
                }

            }
        }
    }

    private fun initChannelSelectorView() {
        binding.viewPlayerChannelSelectorView.apply {
            onScrolled = { updateControlAutoHideTimer() }

            // Channel clicks act only on program sources; other source types ignore them.
            onChannelClick = { channel ->
                (source as? ContentSourceProgram)?.openChannel(channel.id, StreamLoadReason.MANUAL_SWITCH)
            }
        }
    }

    private fun initPlayerSeekView() {
        binding.viewPlayerProgressBar.apply {
            // The seek bar's progress value is passed on to seekTo as a Long, unchanged.
            onSeek = { progress ->
                transportControls?.seekTo(progress.toLong())
                updateControlAutoHideTimer()
            }
            onSwitchToLive = {
                (source as? ContentSourceProgram)?.openLive(StreamLoadReason.MANUAL_SWITCH)
                updateControlAutoHideTimer()
            }
            onInteract = { isInteracting ->
                source?.showSeekBar(isInteracting)
            }
        }
    }

    private fun initPlayerMenuView() {
        // The settings sheet opens fully expanded; the overlay hides and the tap is reported to
        // playback analytics.
        binding.viewPlayerSettingsControls.getBinding().apply {
            buttonShowSettings.setOnClickListener {
                settingsViewBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                source?.hideMainOverlay(true)
                playbackAnalytics?.reportTapSettings()
            }
            buttonShowSchedule.setOnClickListener {
                // Opens the schedule in the collapsed state, which its callback also answers by
                // hiding the overlay, then scrolls the list to the current page.
                scheduleViewBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                source?.hideMainOverlay(true)
                binding.viewPlayerScheduleSelector.scrollToCurrentPage()
            }
            buttonShowSeries.setOnClickListener {
                source?.hideMainOverlay(true)
                // Setting HIDDEN first means the EXPANDED assignment is always a change of state,
                // even if the sheet was already expanded.
                seriesSelectorViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                seriesSelectorViewBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            // Zoom is applied on both the activity and the source so they stay in step; the exit
            // button reverses both.
            buttonFullscreenEdges.setOnClickListener {
                playerActivity?.onZoomEnable()
                source?.zoomEnable()
                updateControlAutoHideTimer()
            }
            buttonExitFullscreenEdges.setOnClickListener {
                playerActivity?.onZoomDisable()
                source?.zoomDisable()
                updateControlAutoHideTimer()
            }
            buttonScreenRotation.setOnClickListener {
                source?.toggleRotationLock()
                updateControlAutoHideTimer()
            }
            buttonPiPMode.setOnClickListener {
                // Picture-in-picture needs API 26 and the PlayerActivityApi26 host; otherwise the
                // tap does nothing.
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    (playerActivity as? PlayerActivityApi26)?.enterPictureInPicture()
                }
            }
        }
    }

    private fun initContentDescriptionView() {
        binding.viewPlayerContentDescription.close.setOnClickListener {
            // The close button finishes the whole activity, not just this fragment.
            activity?.finish()
        }
    }

    private fun initHintView() {
        binding.apply {
            // Picks the hint's look by source type; any other type leaves it unchanged.
            when (source) {
                is ContentSourceProgram -> {
                    horizontalSwipeHint.setType(PlayerSwipeHintView.Type.CHANNEL)
                }
                is ContentSourceSeries -> {
                    horizontalSwipeHint.setType(PlayerSwipeHintView.Type.SERIES)
                }
            }
        }

        updateHintsVisibility()
    }

    fun updateNextSeriesButtonVisibility() {
        // For example, a series source with the overlay visible, a next item available and a
        // watched rate of 0.92 shows the button; 0.85 or a null rate hides it; any source other
        // than a series hides it.
        val isButtonVisible = source is ContentSourceSeries &&
                source?.liveDistinctMainOverlayVisible?.value == true &&
                source?.canOpenNextContent == true &&
                source?.currentWatchedRate?.let { it >= 0.9 } ?: false
        visible(binding.nextSeriesButton, isButtonVisible)
    }

    fun updateHintsVisibility() {
        // Missing values count as false, so a missing source or overlay value hides both hints.
        val mainOverlayVisible = source?.liveDistinctMainOverlayVisible?.value ?: false
        val horizontalHintShown: Boolean = when (source) {
            is ContentSourceProgram -> {
                // Each hint is shown until its one-shot event is recorded by the matching swipe
                // handler below.
                !OneShotEventMobile.ChannelSwipeHintShown.isOccurred
            }
            is ContentSourceSeries -> {
                !OneShotEventMobile.SeriesSwipeHintShown.isOccurred
            }
            else -> false
        }
        // The horizontal hint needs somewhere to swipe to; with neither next nor previous content
        // it stays hidden.
        val canOpenContent = source?.canOpenNextContent == true || source?.canOpenPreviousContent == true
        // Series show the hint only once the watch threshold is reached; other sources always pass
        val isWatchThresholdReached = (source as? ContentSourceSeries)?.let { series ->
            series.currentWatchedRate?.let { it >= 0.9 } ?: false
        } ?: true
        visible(
            binding.horizontalSwipeHint,
            mainOverlayVisible && horizontalHintShown && canOpenContent && isWatchThresholdReached
        )

        // The vertical hint depends only on overlay visibility and its own one-shot event.
        visible(
            binding.verticalSwipeHint,
            mainOverlayVisible && !OneShotEventMobile.VerticalSwipeHintShown.isOccurred
        )
    }

    private fun initPlayerControlsView() {
        binding.apply {
            viewPlayerControls.apply {
                // Play shows the overlay with true, pause with false; the same flag
                // updateControlAutoHideTimer derives from isPlaying.
                onPlayClick = {
                    transportControls?.play()
                    source?.showMainOverlay(true)
                }
                onPauseClick = {
                    transportControls?.pause()
                    source?.showMainOverlay(false)
                }
                onForward10secClick = {
                    transportControls?.fastForward()
                    updateControlAutoHideTimer()
                }
                onRewind10secClick = {
                    transportControls?.rewind()
                    updateControlAutoHideTimer()
                }
            }

            // Skip works only on series sources; the timer is re-armed either way.
            nextSeriesButton.setOnClickListener {
                (source as? ContentSourceSeries)?.onSkipNext()
                updateControlAutoHideTimer()
            }
        }
    }

    private fun initPlayerSettingsView() {
        // Restores the last known sheet state from the source and writes every later state change
        // back to it.
        settingsViewBehavior = BottomSheetBehavior.from(binding.viewPlayerSettingsView)
            .apply {
                skipCollapsed = true
                // With no saved value the sheet starts hidden.
                val initialState = source?.liveBehaviorStateSettingsView?.value
                    ?: BottomSheetBehavior.STATE_HIDDEN
                state = initialState

                setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        source?.liveBehaviorStateSettingsView?.value = newState

                        // Closing or collapsing the sheet brings the main overlay back.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED
                            || newState == BottomSheetBehavior.STATE_HIDDEN
                        ) {
                            source?.showMainOverlay(true)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                })
            }

        binding.viewPlayerSettingsView.listener = { setting ->
            source?.processPlayerSetting(setting)
        }
    }

    private fun initSeriesSelectorView() {
        // Same pattern as settings, but the saved state lives only on series sources; for other
        // sources the initial state is HIDDEN.
        seriesSelectorViewBehavior = BottomSheetBehavior.from(binding.viewPlayerSeriesSelector).apply {
            skipCollapsed = true
            val initialState = (source as? ContentSourceSeries)?.liveBehaviorStateSeriesSelectorView?.value
                ?: BottomSheetBehavior.STATE_HIDDEN
            state = initialState
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    (source as ContentSourceSeries).liveBehaviorStateSeriesSelectorView.value = newState

                    if (newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HIDDEN
                    ) {
                        source?.showMainOverlay(true)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

        // Picking an episode loads it as a manual switch and closes the sheet, which in turn shows
        // the overlay again.
        binding.viewPlayerSeriesSelector.onEpisodeClick = { episodeAfterSchedule ->
            (source as? ContentSourceSeries)?.selectEpisode(episodeAfterSchedule, StreamLoadReason.MANUAL_SWITCH)
            seriesSelectorViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun initScheduleSelectorView() {

        // The callback is attached before the initial state is assigned below.
        scheduleViewBehavior = BottomSheetBehavior.from(binding.viewPlayerScheduleSelector).apply {
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    (source as ContentSourceProgram).behaviorStateScheduleView = newState

                    // Collapsed hides the overlay and hidden shows it; other states do not touch
                    // the overlay.
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            source?.hideMainOverlay(true)
                        }
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            source?.showMainOverlay(true)
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
            skipCollapsed = true
            // The saved state is read from program sources only; anything else starts hidden.
            val state = (source as? ContentSourceProgram)?.behaviorStateScheduleView
                ?: BottomSheetBehavior.STATE_HIDDEN
            this.state = state
            isFitToContents = true
        }

        // A picked schedule item becomes a program load request marked MANUAL_SWITCH, carrying
        // channel and program names for analytics; the sheet is then hidden.
        binding.viewPlayerScheduleSelector.setOnProgramSelected { item, _ ->
            val program = ContentLoadData.Program(
                item.programId,
                item.channelId,
                null,
                StreamLoadReason.MANUAL_SWITCH,
                PlaybackAnalyticsData.Channel(item.channelName, item.programName)
            )
            source?.loadContentData(program)
            scheduleViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Passes the current playing state to showMainOverlay, with false when there is no source or
     * state.
     */
    private fun updateControlAutoHideTimer() {
        source?.showMainOverlay(source?.isPlaying ?: false)
    }

    /**
     * Lays content out under the system bars and hides both; with sticky immersive mode, bars
     * revealed by a swipe hide again on their own.
     */
    private fun hideSystemUI() {
        activity?.window?.decorView
            ?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * Records the hint event that matches the source type, the same event updateHintsVisibility
     * checks.
     */
    private fun setHorizontalSwipeOccurred() {
        when (viewModel.currentContentSource) {
            is ContentSourceProgram -> {
                OneShotEventMobile.ChannelSwipeHintShown.setOccurred()
            }
            is ContentSourceSeries -> {
                OneShotEventMobile.SeriesSwipeHintShown.setOccurred()
            }
        }
    }

    private fun setVerticalSwipeOccurred() {
        OneShotEventMobile.VerticalSwipeHintShown.setOccurred()
    }

    /**
     * Pads only the sides the cutout affects in the current orientation. Example: in landscape
     * with safeInsetLeft 80 and safeInsetRight 0, padding becomes (80, 0, 0, 0); in portrait the
     * top and bottom insets are used and left and right are 0.
     */
    private fun resolveCutoutInsets(view: View, insets: WindowInsets) {
        val isLandscape = (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        val cutout = insets.displayCutout

        val left = if (cutout != null && isLandscape) cutout.safeInsetLeft else 0
        val right = if (cutout != null && isLandscape) cutout.safeInsetRight else 0
        val top = if (cutout != null && !isLandscape) cutout.safeInsetTop else 0
        // With no cutout all four values are 0, which clears any padding set earlier.
        val bot = if (cutout != null && !isLandscape) cutout.safeInsetBottom else 0

        view.setPadding(left, top, right, bot)
    }
}
