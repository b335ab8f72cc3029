/*
 * Runs the player for a TV channel, either live (no program id in the load data) or as the
 * recording of one program on that channel. When new playback or Valvoro config data arrives, the
 * init observers reset the per-content state. They then load the channel list once and the
 * channel's schedule, which is cached in scheduleMap, and start vote polling when the channel is
 * interactive-live. Channel switching wraps around the channels list and skips unavailable
 * channels. When content ends, playback moves to the next recorded program, or back to live if
 * there is none. Pause, resume and seek use lastPausePosition, liveDelay and
 * lastPositionUpdateLiveId to move between the live stream and the live program's recording, and
 * every control state is derived from isLive, the program's isRecorded flag and isVoteMode.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.source

import androidx.lifecycle.MutableLiveData

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.entity.VotingStatus
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.refactored.domain.base.DisposableManager
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.getOrNull
import com.galvarix.megafon.tv.refactored.extension.toUTC
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.mapBody
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import com.galvarix.megafon.tv.refactored.player.chromecast.ChromeCastContentData
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInfo
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInterval
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.ControlState
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlActions
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlGestureActions
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlMenu
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels.ChannelDataItem
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels.PlayerChannelsItem
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteData
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteViewItem
import com.microsoft.appcenter.crashes.Crashes

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Holds mutable per-content state on top of the base source; the constructor only forwards its
 * dependencies to MobileBaseContentSource.
 */
class ContentSourceProgram(
    disposableManager: DisposableManager,
    contentRepository: ContentRepository,
    loadStreamsUseCase: LoadStreamsUseCase,
    loadPlaylistUseCase: LoadPlaylistUseCase,
    drmInteractor: DrmInteractor
) : MobileBaseContentSource<ContentLoadData.Program>(
    disposableManager,
    contentRepository,
    loadStreamsUseCase,
    loadPlaylistUseCase,
    drmInteractor
) {

    /**
     * A cached schedule paired with the interval it was fetched for, so a cache hit can rebuild
     * ScheduleInfo with the same interval.
     */
    private data class LocalChannelInfo(
        val scheduleVM: ChannelScheduleViewModel,
        val scheduleInterval: ScheduleInterval
    )

    companion object;

    /**
     * Starts with a default item so the ?.copy calls in loadChannels and handleChannelsResponse
     * have a value to copy.
     */
    val liveChannelSelectorData = liveDataOf<PlayerChannelsItem>(PlayerChannelsItem())

    val liveScheduleSelectorData = liveDataOf<ScheduleInfo>()
    /**
     * Start and end of the program whose duration is shown, written by
     * updateCurrentProgramDuration.
     */
    val liveTimeData = liveDataOf<Pair<DateTime, DateTime>>()

    val liveCanSeek = liveDataOf<Boolean>()
    val liveSwitchToLiveControl = liveDataOf<Boolean>()
    /**
     * Written by showMainOverlay, hideMainOverlay and showSeekBar; starts hidden.
     */
    val livePlayerChannelsVisible = liveDataOf<Boolean>(false)

    /**
     * Read once at construction, so a later change of the lock is not seen by this instance.
     */
    private val isParentalControlActive = ParentalControlManager.get().isLocked

    /**
     * Player position at the last user or self pause; canResumePlayback uses it to measure how far
     * behind live playback fell, and onContentChanged clears it.
     */
    private var lastPausePosition: Long? = null
    /**
     * Milliseconds behind the live edge, subtracted from the live program's elapsed time in
     * updatePosition; 0 when not live.
     */
    private var liveDelay: Long = 0
    /**
     * Id of the live program seen at the last live position update, used to detect that the live
     * program changed since the last update or the last pause.
     */
    private var lastPositionUpdateLiveId: String? = null

    /**
     * Null means the channel's status is not known yet; the setter refreshes the controls because
     * isVoteMode depends on this value.
     */
    private var isInteractiveLive: Boolean? = null
        set(value) {
            field = value
            updatePlayerControls()
        }

    /**
     * Resets per-content state, then takes the interactive status from the cached channel list, or
     * loads the list first; handleChannelsResponse calls updateInteractiveLiveStatus itself once
     * the list arrives.
     */
    private fun onContentChanged() {
        updateParentalRating()
        lastPausePosition = null
        liveDelay = 0
        // Stops polling for the previous channel before the new channel's status is read.
        resetInteractiveLiveStatus()
        // The switch-to-live control is shown only while a recorded program plays.
        liveSwitchToLiveControl.value = !isLive
        updateContentInfo()
        if (channels.isEmpty()) {
            loadChannels()
        } else {
            updateInteractiveLiveStatus()
        }
        // Served from scheduleMap when this channel's schedule was already loaded.
        contentLoadData?.run { loadChannelSchedule(this) }
    }

    init {
        // loadContentData makes at most one of the two values non-null, so onContentChanged runs
        // once per load.
        livePlaybackData.observeForever { data ->
            if (data != null) {
                // Regular playback offers the fullscreen button; Valvoro config playback hides it
                // below.
                showFullscreenButton(true)
                onContentChanged()
            }
        }
        liveValvoroConfigData.observeForever { data ->
            if (data != null) {
                showFullscreenButton(false)
                onContentChanged()
            }
        }
    }

    private fun showFullscreenButton(show: Boolean) {
        // Mutates the menu in place and reassigns it so observers are notified; nothing happens
        // while the menu value is null.
        livePlayerControlMenu.value = livePlayerControlMenu.value?.apply {
            actions[PlayerControlMenu.Button.FULLSCREEN] = ControlState(show)
        }
    }

    /**
     * Does nothing while the screen is locked or the interactive status is unknown. The full
     * overlay is shown in vote mode or while the schedule sheet is hidden; otherwise only the
     * header is given ControlState(false).
     */
    override fun showMainOverlay(withAutoHide: Boolean) {
        if (!isScreenLocked && isInteractiveLive != null) {
            if (isVoteMode || behaviorStateScheduleView == BottomSheetBehavior.STATE_HIDDEN) {
                super.showMainOverlay(withAutoHide)
            } else {
                livePlayerControlHeader.value =
                    livePlayerControlHeader.value?.copy(ControlState(false))
            }
            // The channel strip is shown outside vote mode unless parental control was locked at
            // construction.
            livePlayerChannelsVisible.value = !isVoteMode && !this.isParentalControlActive
        }
    }

    /**
     * Under the parental lock the channel strip is left as it is. Otherwise it stays visible only
     * while the schedule sheet is open and vote mode is off.
     */
    override fun hideMainOverlay(keepShadowView: Boolean) {
        super.hideMainOverlay(keepShadowView)
        if (this.isParentalControlActive) {
            return
        }
        livePlayerChannelsVisible.value = !isVoteMode && behaviorStateScheduleView != BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * With neither playback data nor Valvoro config, streams are loaded for the program load data.
     * Otherwise the given data is pushed to the LiveData the init observers watch. Load data that
     * is not a Program becomes null here.
     */
    override fun loadContentData(
        contentLoadData: ContentLoadData,
        playbackData: PlaybackData?,
        valvoroConfigData: ValvoroTvConfigData?,
        initialSeek: Int?
    ) {
        super.loadContentData(contentLoadData, playbackData, valvoroConfigData, initialSeek)
        livePlayerControlMenu.value = livePlayerControlMenu.value?.apply {
            actions[PlayerControlMenu.Button.SCHEDULE] = ControlState(true)
        }

        // Called without an argument, so the base method's default applies.
        hideMainOverlay()

        val loadData = contentLoadData as? ContentLoadData.Program
        if (playbackData == null && valvoroConfigData == null) {
            // Non-Program load data loads nothing here.
            if (loadData != null) loadStreams(loadData, initialSeek)
        } else {
            this.contentLoadData = loadData

            liveProgress.value = true
            liveValvoroConfigData.value = valvoroConfigData
            // Playback data is cleared when a Valvoro config is present. Only one of the two
            // observers in init then sees a non-null value, so onContentChanged runs once.
            livePlaybackData.value =
                if (valvoroConfigData != null) null else playbackData
        }

    }

    /**
     * True while isInteractiveLive is null or true, so controls behave as in vote mode until the
     * channel's status is known.
     */
    override val isVoteMode: Boolean
        get() = isInteractiveLive != false

    /**
     * Dry run: reports whether any other available channel exists without switching.
     */
    override val canOpenNextContent: Boolean
        get() = openNextChannel(true)

    override val canOpenPreviousContent: Boolean
        get() = openPreviousChannel(true)

    /**
     * Searches forward from the current channel to the end of the list, then wraps from the start.
     * With 5 channels and the current one at index 3, the order is 4, 0, 1, 2, and the first
     * available channel wins. Returns false under the parental lock, when the current channel is
     * not in the list, or when no other channel is available.
     */
    private fun openNextChannel(dryRun: Boolean = false): Boolean {
        if (this.isParentalControlActive) {
            return false
        }
        val currentChannelIndex = channels.indexOfFirst { it.channel.id == contentLoadData?.channelId }
        if (currentChannelIndex < 0) return false

        for (i in currentChannelIndex + 1 until channels.size) {
            if (checkChannelAndOpen(channels.getOrNull(i), dryRun)) {
                return true
            }
        }
        for (i in 0 until currentChannelIndex) {
            if (checkChannelAndOpen(channels.getOrNull(i), dryRun)) {
                return true
            }
        }

        return false
    }

    /**
     * Mirror of openNextChannel: with 5 channels and the current one at index 1, the order is 0,
     * 4, 3, 2.
     */
    private fun openPreviousChannel(dryRun: Boolean = false): Boolean {
        if (this.isParentalControlActive) {
            return false
        }
        val currentChannelIndex = channels.indexOfFirst { it.channel.id == contentLoadData?.channelId }
        if (currentChannelIndex < 0) return false

        for (i in currentChannelIndex - 1 downTo 0) {
            if (checkChannelAndOpen(channels.getOrNull(i), dryRun)) {
                return true
            }
        }
        for (i in channels.lastIndex downTo currentChannelIndex + 1) {
            if (checkChannelAndOpen(channels.getOrNull(i), dryRun)) {
                return true
            }
        }

        return false
    }

    /**
     * A null or unavailable channel yields false; on a dry run an available channel yields true
     * without being opened.
     */
    private fun checkChannelAndOpen(channel: ChannelScheduleViewModel?, dryRun: Boolean): Boolean =
        if (channel?.isAvailable == true) {
            if (!dryRun) {
                openChannel(channel.id, StreamLoadReason.MANUAL_SWITCH)
            }
            true
        } else {
            false
        }

    /**
     * Always loads the channel's live stream (programId null). The popup is skipped when
     * re-opening the current channel while no program is selected or the selected program is live.
     */
    fun openChannel(
        channelId: String,
        loadReason: StreamLoadReason,
        isPauseOnStart: Boolean = false
    ) {
        val switchByKeyboard: Boolean =
            channelId == currentChannel?.channel?.id &&
                (currentProgram == null || currentProgram?.state == Program.ProgramState.LIVE)

        loadStreams(
            ContentLoadData.Program(
                programId = null,
                channelId = channelId,
                streamLoadReason = loadReason
            ), ignorePopup = switchByKeyboard, isPauseOnStart = isPauseOnStart
        )
    }

    /**
     * Swipes perform the real switch, unlike the dry runs in canOpenNextContent and
     * canOpenPreviousContent.
     */
    override fun onSwipeForward(): Boolean = openNextChannel(false)
    override fun onSwipeBackward(): Boolean = openPreviousChannel(false)

    /**
     * Clears the list before the request, so until the response arrives openNextChannel finds no
     * current channel. The result is handled on the main thread, and the disposable is kept under
     * the key "loadChannels".
     */
    private fun loadChannels() {
        channels.clear()
        val disposable = contentRepository
            .getTVUpcomingProgramsSingle(0, 0, 0, true, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                liveChannelSelectorData.value = liveChannelSelectorData.value?.copy(showProgress = true)
            }
            .subscribe({ newChannelsList: List<ChannelScheduleViewModel> ->
                handleChannelsResponse(newChannelsList)
            }, { error -> handleError(error) })
        addDisposable(disposable, "loadChannels")
    }

    /**
     * Appends the loaded channels, refreshes the title info and marks the current channel in the
     * selector items.
     */
    private fun handleChannelsResponse(newChannelsList: List<ChannelScheduleViewModel>) {
        channels.addAll(newChannelsList)
        updateContentInfo()
        val channelItems = newChannelsList.map { model ->
            if (model.channel.tileImage == null) {
                // A missing tile image is reported to crash tracking, but the channel is still
                // listed.
                Crashes.trackError(IllegalStateException("tileImage is null, channel: ${model.channel.name}"))
            }
            ChannelDataItem(
                model.channel.id,
                model.channel.tileImage,
                model.channel.images.logoTransparentTV,
                model.isAvailable,
                model.channel.isRecorded,
                model.channel.isFavorite,
                model.channel.id == contentLoadData?.channelId
            )
        }
        liveChannelSelectorData.value = liveChannelSelectorData.value?.copy(channelItems, false)
        updateInteractiveLiveStatus()
        // In vote mode the overlay is shown by the first vote poll instead of here.
        if (!isVoteMode) {
            showMainOverlay(true)
        }
    }

    /**
     * Replaces any running poll. It requests the voting at once, then every 20 seconds, and pairs
     * each response with the tick counter. Under RxJava, an error from any request ends the
     * subscription, so polling stops until this method is called again.
     */
    private fun startVotingPolling(channelId: String) {
        stopVotingPolling()
        val disposable = Observable
            .interval(0, 20, TimeUnit.SECONDS)
            .flatMapSingle { counter ->
                contentRepository.getVoting(channelId).map { counter to it }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (counter, response) ->
                val voting = response.body()
                // The highest votesTotal among the items, 0 when there is no body or no items;
                // e.g. totals 3, 7 and 5 give 7, and every item is built relative to it.
                val count = voting?.items?.map { it.votesTotal }?.maxOrNull() ?: 0
                val votingItems = voting?.items?.map { PlayerVoteViewItem.from(it, count) } ?: listOf()
                // Only ACTIVE or FINISH votings are shown; any other status or a missing body
                // clears the vote data.
                if (voting != null && (voting.status == VotingStatus.ACTIVE || voting.status == VotingStatus.FINISH)) {
                    liveVoteData.value = PlayerVoteData(voting.id, voting.status, voting.title, voting.description, votingItems)
                    liveVotesRemain.value = voting.votesLeft
                } else
                    liveVoteData.value = null
                // Counter 0 is the first tick, so the overlay is shown once, after the first poll.
                if (counter == 0.toLong()) {
                    showMainOverlay(true)
                }

            }, { e ->
                handleError(e)
            })

        addDisposable(disposable, "startVotingPolling")
    }

    /**
     * Cancels by the same key that startVotingPolling registers.
     */
    private fun stopVotingPolling() = cancel("startVotingPolling")

    /**
     * If the current channel is not in the list, isInteractiveLive stays null and vote-mode
     * behaviour remains.
     */
    private fun updateInteractiveLiveStatus() {
        channels.firstOrNull { it.id == contentLoadData?.channelId }
            ?.channel?.let { channel ->
                isInteractiveLive = channel.isInteractiveLive
                if (channel.isInteractiveLive) {
                    startVotingPolling(channel.id)
                }
            }
    }

    private fun resetInteractiveLiveStatus() {
        stopVotingPolling()
        isInteractiveLive = null
    }

    /**
     * Can only make the channel strip visible, never hide it.
     */
    override fun showSeekBar(isVisible: Boolean) {
        super.showSeekBar(isVisible)
        if (isVisible && !this.isParentalControlActive && !isVoteMode) {
            livePlayerChannelsVisible.value = isVisible
        }
    }

    /**
     * Uses the stored load data when none is passed and returns if there is none. A cached
     * schedule is applied at once. Otherwise any pending request for this channel is cancelled
     * under the per-channel key, and a new one is made.
     */
    fun loadChannelSchedule(contentLoadData: ContentLoadData.Program? = null) {
        val loadData = contentLoadData ?: this.contentLoadData ?: return
        val channelId = loadData.channelId
        val programId = loadData.programId
        val localChannelData = this.scheduleMap[channelId]
        if (localChannelData == null) {
            cancel("loadChannelSchedule$channelId")
            liveScheduleSelectorData.value = liveScheduleSelectorData.value?.copy(showProgress = true)
            // Start of today in UTC, the base for the program case's interval.
            val todayStart = DateTime().toDateTime(DateTimeZone.UTC).withTimeAtStartOfDay()
            if (programId != null) {
                val disposable = contentRepository.getProgramDetails(programId)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // For a program, the interval runs from the earlier of yesterday and the
                        // program's day to the end of tomorrow. E.g. today the 10th and a program
                        // on the 5th give the 5th 00:00 to the 11th 23:59:59.
                        val targetDay = it.baseContent.startsAt.withTimeAtStartOfDay()
                        val endDayTime = todayStart.withTime(23, 59, 59, 0).plusDays(1)
                        val startDayTime = minOf(todayStart.minusDays(1), targetDay)
                        val interval = ScheduleInterval.from(startDayTime, endDayTime)
                        buildChannelScheduleRequest(channelId, interval).map { schedule -> schedule to interval }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        handleChannelScheduleResponse(it.first, it.second)
                    }, { error -> liveScheduleSelectorData.value = liveScheduleSelectorData.value?.copy(showProgress = false); handleError(error) })
                addDisposable(disposable, "loadChannelSchedule$channelId")
            } else {
                val interval = ScheduleInterval.from(1)
                val disposable = buildChannelScheduleRequest(channelId, interval)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        handleChannelScheduleResponse(it, interval)
                    }, { error -> liveScheduleSelectorData.value = liveScheduleSelectorData.value?.copy(showProgress = false); handleError(error) })
                addDisposable(disposable, "loadChannelSchedule$channelId")
            }
        } else {
            handleChannelScheduleResponse(localChannelData.scheduleVM, localChannelData.scheduleInterval)
        }
    }

    /**
     * Requests the schedule with both interval bounds converted to UTC and maps the response body
     * with mapBody.
     */
    private fun buildChannelScheduleRequest(channelId: String, scheduleInterval: ScheduleInterval): Single<ChannelScheduleViewModel> =
        contentRepository.getChannelScheduleSingle(channelId, scheduleInterval.start.toUTC(), scheduleInterval.end.toUTC()).mapBody()

    /**
     * Stores the schedule first, because currentChannel and every program lookup after it read
     * scheduleMap. For the current channel, the selection is the requested program or, when live,
     * the live one; for another channel, it is that channel's live program.
     */
    private fun handleChannelScheduleResponse(schedule: ChannelScheduleViewModel, scheduleInterval: ScheduleInterval) {
        val channelId = schedule.channel.id

        scheduleMap[channelId] = LocalChannelInfo(schedule, scheduleInterval)

        val selectedCategoryId =
            if (contentLoadData?.channelId == schedule.channel.id) {
                contentLoadData?.programId ?: currentChannelLiveProgram?.id
            } else schedule.programs?.firstOrNull { it.state == Program.ProgramState.LIVE }?.id

        liveScheduleSelectorData.value = ScheduleInfo.from(schedule, selectedCategoryId, false, scheduleInterval)

        onCurrentProgramDataChanged()

        // Only updated when gesture data exists. Double-tap left needs a recorded channel, and
        // double-tap right needs a non-live program, both outside vote mode.
        livePlayerGestureAction.value?.let { data ->
            livePlayerGestureAction.value =
                data.copy(isDoubleClickLeftEnabled = !isVoteMode && schedule.channel.isRecorded, isDoubleClickRightEnabled = !isVoteMode && !isLive)
        }
        updatePlayerControls()
        showMainOverlay(true)
    }

    /**
     * A failed program stream falls back to the channel's live stream with the same load reason.
     * Because that load has no program id, a second failure reaches the base handler instead of
     * looping.
     */
    override fun handleStreamCheckError(
        e: Throwable,
        contentLoadData: ContentLoadData.Program,
        isPauseOnStart: Boolean
    ) {
        if (contentLoadData.programId != null) {
            // fall back to live
            openChannel(contentLoadData.channelId, contentLoadData.loadReason, isPauseOnStart)
        } else {
            super.handleStreamCheckError(e, contentLoadData, isPauseOnStart)
        }
    }

    /**
     * Same fallback for casting; the live stream is never opened paused here.
     */
    override fun handleCastStreamCheckError(
        e: Throwable,
        contentLoadData: ContentLoadData.Program
    ) {
        if (contentLoadData.programId != null) {
            // fall back to live
            openChannel(contentLoadData.channelId, contentLoadData.loadReason, isPauseOnStart = false)
        } else {
            super.handleCastStreamCheckError(e, contentLoadData)
        }
    }

    /**
     * No-op when no content has been loaded.
     */
    fun openLive(loadReason: StreamLoadReason) {
        contentLoadData?.channelId?.let {
            openChannel(it, loadReason)
        }
    }

    /**
     * Also true when no load data exists.
     */
    val isLive: Boolean get() = contentLoadData?.programId == null
    /**
     * True when a recorded program that is still airing is played from its recording.
     */
    val isLiveRecord: Boolean
        get() = (currentProgram != null && currentProgram?.isRecorded == true && currentProgram?.state == Program.ProgramState.LIVE)

    /**
     * indexOfFirst gives -1 when no program is live, and getOrNull(-1) then yields null.
     */
    val currentChannelLiveProgram: Program?
        get() = currentChannelLiveProgramIndex?.let { currentChannel?.programs?.getOrNull(it) }

    val currentChannelLiveProgramIndex: Int?
        get() = currentChannel?.programs?.indexOfFirst { it.state == Program.ProgramState.LIVE }

    val currentProgram: Program?
        get() = currentProgramIndex?.let { currentChannel?.programs?.getOrNull(it) }

    /**
     * Null when live, when the channel schedule is not loaded, or when the program id is not in
     * it.
     */
    val currentProgramIndex: Int?
        get() = currentChannel?.programs?.let { programs ->
            contentLoadData?.programId?.let { programId ->
                programs.indexOfFirst { it.id == programId }.let { if (it < 0) null else it }
            }
        }

    /**
     * The full channel list for navigation and parental ratings, filled only by loadChannels.
     */
    private val channels = mutableListOf<ChannelScheduleViewModel>()

    /**
     * Keyed by channel id and only written in handleChannelScheduleResponse; nothing here removes
     * entries, so loaded schedules are reused.
     */
    private var scheduleMap = mutableMapOf<String, LocalChannelInfo>()

    /**
     * Null until the current channel's schedule is in scheduleMap.
     */
    val currentChannel: ChannelScheduleViewModel?
        get() = contentLoadData?.channelId?.let { scheduleMap[it]?.scheduleVM }

    /**
     * Without a current program (live, or not found) playback goes live; otherwise it tries the
     * next schedule entry.
     */
    private fun openNextProgram(loadReason: StreamLoadReason) {
        currentProgramIndex?.let { idx ->
            openProgramOrLive(idx + 1, loadReason)
        } ?: openLive(loadReason)
    }

    /**
     * Only a recorded, non-live program is opened. Anything else goes live, including an index
     * past the end, e.g. index 5 in a 5-program schedule.
     */
    private fun openProgramOrLive(programInd: Int, loadReason: StreamLoadReason) {
        val programId = currentChannel?.programs?.getOrNull(programInd)?.takeIf {
            it.isRecorded && it.state != Program.ProgramState.LIVE
        }?.id
        if (programId != null) {
            openProgram(programId, loadReason)
        } else {
            openLive(loadReason)
        }
    }

    /**
     * The popup is skipped when switching from live to the recording of the program now airing.
     * Analytics are attached only when both channel and program are found. Nothing happens without
     * current load data.
     */
    private fun openProgram(
        id: String,
        loadReason: StreamLoadReason,
        position: Int? = null,
        isPauseOnStart: Boolean = false
    ) {
        val switchByKeyboard = isLive && currentChannelLiveProgram?.id == id
        val channel = currentChannel?.channel
        val program: Program? = currentChannel?.programs?.firstOrNull { it.id == id }
        val analyticsChannel =
            if (channel != null && program != null) PlaybackAnalyticsData.Channel.from(channel, program) else null
        contentLoadData?.let {
            loadStreams(
                ContentLoadData.Program(
                    programId = id,
                    channelId = it.channelId,
                    streamLoadReason = loadReason,
                    analyticsData = analyticsChannel
                ), position, switchByKeyboard, isPauseOnStart = isPauseOnStart
            )
        }
    }

    /**
     * The position is reset before advancing; setPlaybackOptions ignores this for live content.
     */
    override fun onContentEnd() {
        setPlaybackOptions(0)
        openNextProgram(StreamLoadReason.AUTO_SWITCH)
    }

    /**
     * State of the schedule bottom sheet. Closing it reloads the schedule when another channel's
     * schedule was being browsed.
     */
    var behaviorStateScheduleView : Int = BottomSheetBehavior.STATE_HIDDEN
        set(value) {
            field = value
            if (value == BottomSheetBehavior.STATE_HIDDEN) {
                maybeReloadSchedule()
            }
        }

    /**
     * Returns early if nothing is shown or the current channel's schedule is not loaded. The
     * reload usually hits scheduleMap.
     */
    private fun maybeReloadSchedule() {
        val selectedChannelId = liveScheduleSelectorData.value?.channelId ?: return
        val currentChannelId = currentChannel?.id ?: return
        if (selectedChannelId != currentChannelId) {
            loadChannelSchedule()
        }
    }

    override fun setPlaybackOptions(position: Long) {
        if (!isLive) {
            super.setPlaybackOptions(position)
        }
    }

    /**
     * Durations for live content and live recordings come from the schedule via
     * updateCurrentProgramDuration, not from the player.
     */
    override fun updateDuration(duration: Long) {
        if (!isLive && !isLiveRecord) {
            super.updateDuration(duration)
        }
    }

    /**
     * For live content the player position is ignored: the position is the live program's elapsed
     * time minus liveDelay, e.g. 30 min elapsed and a 2 min delay give 28 min. With no live
     * program or no elapsed time, the scrobbling position is marked unknown.
     */
    override fun updatePosition(position: Long) {
        if (isLive) {
            var success = false
            val program = currentChannelLiveProgram
            if (program != null) {
                // Compared before the id is stored, so a new live program refreshes duration, info
                // and analytics once.
                if (program.id != lastPositionUpdateLiveId) {
                    onCurrentProgramDataChanged()
                }
                lastPositionUpdateLiveId = program.id
                program.elapsed?.millis?.let {
                    super.updatePosition(it - liveDelay)
                    success = true
                }
            }
            if (!success) {
                scrobblingHelper.isPositionUnknown = true
            }
        } else {
            super.updatePosition(position)
        }
    }

    private fun onCurrentProgramDataChanged() {
        updateCurrentProgramDuration()
        updateContentInfo()
        updateAnalyticsData()
    }

    /**
     * Sends the schedule's program duration to the base class and publishes the program's start
     * and end times.
     */
    private fun updateCurrentProgramDuration() {
        val program = if (isLive) currentChannelLiveProgram else currentProgram
        program?.apply {
            duration?.millis?.let {
                super.updateDuration(it)
            }
            liveTimeData.value = startsAt to endsAt
        }
    }

    /**
     * Analytics are updated only when both the channel and the program are known.
     */
    private fun updateAnalyticsData() {
        val channel = currentChannel?.channel ?: return
        val program = if (isLive) currentChannelLiveProgram else currentProgram
        if (program != null) {
            liveAnalyticsData.value = PlaybackAnalyticsData.Channel.from(channel, program)
        }
    }

    /**
     * Clamps the target to 0..duration, or to 0 while the duration is unknown. Live: seeking
     * behind the edge of a recorded program opens its recording there, paused if playback was
     * paused; other live seeks are ignored. Live recording: seeking to or past the elapsed time
     * goes live, e.g. elapsed 40 min and a seek to 45 min.
     */
    override fun onSeek(position: Long) {
        val coercedPosition = position.coerceIn(0, duration.value ?: 0)
        if (isLive) {
            currentChannelLiveProgram?.let {
                if (coercedPosition < it.elapsed.millis && it.isRecorded) {
                    openProgram(
                        it.id,
                        StreamLoadReason.MANUAL_SWITCH,
                        coercedPosition.toInt(),
                        !isPlaying
                    )
                }
            }
        } else {
            if (isLiveRecord)
                currentProgram?.let {
                    if (coercedPosition >= it.elapsed.millis)
                        openLive(StreamLoadReason.MANUAL_SWITCH)
                    else super.onSeek(coercedPosition)
                }
            else
                super.onSeek(coercedPosition)
        }
    }



    /**
     * The base method resumes only when canResumePlayback did not switch content instead.
     */
    override fun onPlay() {
        if (canResumePlayback()) {
            super.onPlay()
        }
    }

    override fun onPause() {
        lastPausePosition = currentPosition.value
        super.onPause()
    }

    /**
     * Tells the player whether it may resume on its own, using the same rules as onPlay.
     */
    override fun onPlayerSelfResume(): Boolean {
        return canResumePlayback()
    }

    override fun onPlayerSelfPause() {
        lastPausePosition = currentPosition.value
    }

    /**
     * If playback was paused during live and the live program changed since the last position
     * update, the program seen at that update is opened at the paused position, provided the
     * program now live is recorded. Otherwise liveDelay is recomputed: paused at 600000 ms with
     * 660000 ms now elapsed gives 60000, which is over 10 s, so the recording opens at 600000, or
     * live reopens when not recorded.
     */
    private fun canResumePlayback(): Boolean {
        val program = currentChannelLiveProgram
        if (isLive && lastPausePosition != null && lastPositionUpdateLiveId != null
            && program?.id != lastPositionUpdateLiveId && program != null && program.isRecorded) {
            liveDelay = 0
            openProgram(lastPositionUpdateLiveId!!, StreamLoadReason.LIVE_PVR_SWITCH,lastPausePosition?.toInt())
            return false
        }
        // 0 when not live, when never paused, or when the elapsed time is unknown.
        liveDelay = if (isLive) lastPausePosition?.let { pos -> program?.elapsed?.millis?.let { it - pos } } ?: 0 else 0
        // more than 10 seconds behind live: resume from the recording or reopen live
        if (isLive && liveDelay > 10 * 1000) {
            lastPausePosition?.let {
                if (program != null && program.isRecorded) {
                    openProgram(program.id, StreamLoadReason.LIVE_PVR_SWITCH,it.toInt())
                }
                else {
                    openLive(StreamLoadReason.LIVE_PVR_SWITCH)
                }
                return false
            }
        }
        // Playback may resume in place, and any liveDelay of 10 s or less is kept for
        // updatePosition.
        return true
    }

    /**
     * Live content is pausable only when recorded; recordings always are.
     */
    val canPlayPause: Boolean
        get() = if (isLive) currentChannelLiveProgram?.isRecorded ?: false else true

    /**
     * Skipped during an error reinit. A call made while showParentalRating is false publishes
     * nothing, only sets it. The rating is taken first from the load data, then from the program
     * when a program id was requested, then from the channel.
     */
    override fun updateParentalRating() {
        if (!isPlayerErrorReinit) {
            if (showParentalRating) {
                val program: BaseContent? =
                    if (isLive) currentChannelLiveProgram else currentProgram
                liveParentalRating.value =
                    contentLoadData?.parentalRating
                        ?: (program?.takeIf { contentLoadData?.programId != null }?.parentalRatingString
                            ?: channels.firstOrNull { it.id == contentLoadData?.channelId }
                                ?.channel?.parentalRatingString)
            }
            showParentalRating = true
        }
    }

    /**
     * Controls need a recorded program. PLAY and PAUSE keep their current visibility when already
     * set, else follow isPlaying. Forward is visible for recordings or recorded live, with !isLive
     * as its second state value. The whole bar and every gesture are disabled in vote mode.
     */
    override fun updatePlayerControls() {
        val program = if (isLive) currentChannelLiveProgram else currentProgram
        val canPlayIsPause = program?.isRecorded == true
        liveCanSeek.value = !isLive || canPlayIsPause
        livePlayerControlAction.value = livePlayerControlAction.value?.also {
            it.actions[PlayerControlActions.Button.PLAY] = ControlState(
                canPlayIsPause && (it.actions[PlayerControlActions.Button.PLAY]?.isVisible ?: !isPlaying)
            )
            it.actions[PlayerControlActions.Button.PAUSE] = ControlState(
                canPlayIsPause && (it.actions[PlayerControlActions.Button.PAUSE]?.isVisible ?: isPlaying)
            )
            it.actions[PlayerControlActions.Button.REWIND_10_SEC] = ControlState(canPlayIsPause)
            it.actions[PlayerControlActions.Button.FORWARD_10_SEC] =
                ControlState(!isLive || canPlayIsPause, !isLive)
        }?.copy(livePlayerControlAction.value!!.controlState.copy(isEnabled = !isVoteMode))
        livePlayerGestureAction.value = livePlayerGestureAction.value?.also {
            it.actions[PlayerControlGestureActions.NotificationView.REWIND_10_SEC] = PlayerControlGestureActions.NotificationViewData(
                "",
                ControlState(isEnabled = !isVoteMode && canPlayIsPause)
            )
            it.actions[PlayerControlGestureActions.NotificationView.FORWARD_10_SEC] =
                PlayerControlGestureActions.NotificationViewData(
                    "",
                    ControlState(isEnabled = !isVoteMode && !isLive)
                )
        }
            ?.copy(
                livePlayerGestureAction.value!!.controlState.copy(isEnabled = !isVoteMode),
                isDoubleClickLeftEnabled = !isVoteMode && canPlayIsPause,
                isDoubleClickRightEnabled = !isVoteMode && !isLive,
                isSwipeEnabled = !isVoteMode
            )
    }

    /**
     * Unlike updatePlayerControls, PLAY and PAUSE follow isPlaying directly. Reassigning the same
     * object notifies observers.
     */
    override fun processPlayingControls(isPlaying: Boolean) {
        val program = if (isLive) currentChannelLiveProgram else currentProgram
        val canPlayIsPause = program?.isRecorded == true
        livePlayerControlAction.value?.let {
            it.actions[PlayerControlActions.Button.PLAY] =
                ControlState(!isPlaying && canPlayIsPause)
            it.actions[PlayerControlActions.Button.PAUSE] =
                ControlState(isPlaying && canPlayIsPause)
            livePlayerControlAction.value = it
        }
    }


    /**
     * Title comes from the channel, name and poster from the live or current program. Cast data is
     * reassigned only when it differs by equals, so observers are not notified with an equal
     * value.
     */
    private fun updateContentInfo() =
        run {
            val channelTitle = currentChannel?.channel?.name
            val contentTitleTextStr: String?
            val contentPosterUrl: String?
            val program = if (isLive) currentChannelLiveProgram else currentProgram
            contentTitleTextStr = program?.name
            contentPosterUrl = program?.posterImage
            updateContentInfo(channelTitle, contentTitleTextStr, contentPosterUrl)
            val data =
                ChromeCastContentData(
                    channelTitle,
                    contentTitleTextStr,
                    contentPosterUrl,
                    program
                )
            if(liveChromeCastContentData.value != data) liveChromeCastContentData.value = data
        }

}
