package com.galvarix.megafon.tv.refactored.ui.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.data.DrmRepository
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.refactored.data.entity.BackgroundPlaybackMode
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.StreamLoadReason
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseViewModel
import com.galvarix.megafon.tv.refactored.ui.player.background.BackgroundPlaybackService
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.tapText
import com.google.android.material.tabs.TabLayout
import com.galvarix.megafon.tv.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.galvarix.megafon.tv.dev.deviceDecodesProtectedVideo
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import stubs.backend.State
import vigo.sdk.configs.ServiceConfig
import java.time.Duration

/** The player opened as the channel card and film card open it: streams answer, then PlayerActivity's intent. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerActivityTest : AppTest() {

    /** MobileBaseActivity.startOnlinePlayback -> MobileBaseViewModel.loadPlaybackData -> openPlayer. */
    private fun open(data: ContentLoadData): PlayerActivity {
        // the quality SDK's event queue is static and retries a failed event at its head for 5 minutes:
        // every test's player reports to the stand-in, or one film's events to the SDK's default host block the rest
        ServiceConfig.url = backend.base
        val koin = KoinContextHandler.get()
        val viewModel = MobileBaseViewModel(koin.get(), koin.get())
        viewModel.loadPlaybackData(data, false)
        idleUntil { viewModel.getLivePlayerOpenData().value != null }
        val d = viewModel.getLivePlayerOpenData().value!!
        val intent = PlayerActivity.getIntent(
            RuntimeEnvironment.getApplication(), d.contentLoadData, d.playbackData,
            d.valvoroData?.configData, d.stream, d.showParentalRating, d.useOfflineExo
        )
        return Robolectric.buildActivity(PlayerActivityApi26::class.java, intent).setup().also { player = it }.get()
    }

    /** The user's path: the card (a film's with its trailer in a media session of its own, a channel's), then its watch button. */
    private fun watchFromCard(id: String, kind: ContentKind = ContentKind.Film): PlayerActivity {
        ServiceConfig.url = backend.base
        val card = openCard(id, kind).get()
        val watch = { shownTexts(card).firstOrNull { it == "Смотреть" || it == "Продолжить просмотр" } }
        runUntil { watch() != null }
        tapText(card.window.decorView, watch()!!)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        runUntil { app.nextStartedActivity?.let { started = it } != null }
        return Robolectric.buildActivity(PlayerActivityApi26::class.java, started).setup().also { player = it }.get()
    }

    private lateinit var player: ActivityController<PlayerActivityApi26>

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    @Test
    fun aChannelHandedToTheLiveSdkPlaysInTheSdksFragment() {
        val activity = open(ContentLoadData.Program(null, "ch-3", null, StreamLoadReason.INITIAL, null))
        // its preroll's countdown is drawn on the screen: nothing opaque lies over the SDK's player view
        runUntil { activity.findViewById<TextView>(R.id.countdownTextV)?.run { isShown && text.isNotEmpty() } == true }
        val countdown = activity.findViewById<TextView>(R.id.countdownTextV)
        val screen = activity.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        val at = IntArray(2).also { countdown.getLocationInWindow(it) }
        assertTrue((0 until countdown.width).any { x -> (0 until countdown.height).any { y -> Color.blue(screen.getPixel(at[0] + x, at[1] + y)) > 200 } })
        runUntil { activity.valvoroDelegate?.isPlaying == true }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.valvoroContainer) is ValvoroTVPlayerFragment)
    }

    @Test
    fun aFilmPlaysThroughTheAppsOwnEngine() {
        // the DRM a user may pick in the settings: AES-128 HLS, which the stand-in serves with its key
        KoinContextHandler.get().get<DrmRepository>().overriddenDrm = DrmMode(DrmType.AES128, false)
        val activity = open(ContentLoadData.Movie("film-1", null, StreamLoadReason.INITIAL, PlaybackAnalyticsData.Movie("film"), null))
        runUntil { activity.playerFragment?.isPlaying == true }
        assertNull(activity.valvoroDelegate)
    }

    @Test
    fun qualityEventsOfALiveChannelAndAFilmReachTheMetricsHost() {
        KoinContextHandler.get().get<DrmRepository>().overriddenDrm = DrmMode(DrmType.AES128, false)
        val sent = backend.state.analyticsRequests
        fun sent(vararg parts: String) = synchronized(sent) { sent.any { r -> parts.all { it in r } } }
        open(ContentLoadData.Program(null, "ch-1", null, StreamLoadReason.INITIAL, null))
        runUntil { sent("service/rate?", "svcid=1") && sent("notify?", "svcid=1") }
        open(ContentLoadData.Movie("film-1", null, StreamLoadReason.INITIAL, PlaybackAnalyticsData.Movie("film"), null))
        runUntil { sent("notify?", "svcid=0") }
    }

    @Test
    fun theOverlaysControlsPauseSeekPickQualityAndBackLeaves() {
        startAsGuest()
        KoinContextHandler.get().get<DrmRepository>().overriddenDrm = DrmMode(DrmType.AES128, false)
        val activity = watchFromCard("film-1")
        runUntil { activity.playerFragment?.isPlaying == true }
        val source = activity.source!!

        // the quality sheet lists the playlist's two variants
        activity.findViewById<View>(R.id.buttonShowSettings).performClick()
        runUntil { shownTexts(activity).containsAll(listOf("Авто", "Высокое HD", "Низкое")) }
        tapText(activity.window.decorView, "Низкое")
        runUntil { source.livePlayerControlSettings.value!!.pages[0].list.single { it.isSelected }.title == "Низкое" }
        activity.onBackPressed() // closes the sheet only
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.playPause).performClick()
        runUntil { activity.playerFragment?.isPlaying == false && "Смотреть" in shownTexts(activity) } // the control shows play
        activity.findViewById<View>(R.id.forward10sec).performClick()
        val at = source.currentPosition.value!!
        runUntil { source.currentPosition.value == at + 10_000 }
        val still = System.currentTimeMillis() + 2_000
        runUntil { System.currentTimeMillis() > still } // paused: the seek bar stands where the seek put it
        assertEquals(at + 10_000, source.currentPosition.value)
        activity.findViewById<View>(R.id.playPause).performClick()
        runUntil { activity.playerFragment?.isPlaying == true && source.currentPosition.value!! > at + 10_000 }

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withWidevineAsTheDevicesDrmAProtectedFilmFallsBackToTheNextDrmAndPlays() {
        // no DRM picked in the settings: the device's (ShadowDeviceMediaDrm: Widevine L3); the film's DASH is protected
        deviceDecodesProtectedVideo()
        val activity = open(ContentLoadData.Movie("film-1", null, StreamLoadReason.INITIAL, PlaybackAnalyticsData.Movie("film"), null))
        // its licence request carries the media cookie of the streams answer, and is refused
        runUntil { backend.state.licenceRequests.toList().any { it.startsWith("film-1 MediaToken=") } }
        runUntil { activity.source!!.livePlaybackData.value!!.drmMode == DrmMode(DrmType.AES128, false) && activity.playerFragment?.isPlaying == true }
    }

    @Test
    fun aFreeChannelRunsItsPlayerCounters() {
        startAsGuest()
        MetadataManager.get().loadMetadata() // GET info: the socket's address and the counters, as the app's start loads it
        runUntil { MetadataManager.get().valvoroCountersParams != null }
        val activity = watchFromCard("ch-1", ContentKind.Channel)
        runUntil { activity.playerFragment?.isPlaying == true }
        runUntil { backend.state.counterRequests.contains("config ch-1") }
        // the stream's time is the live DASH's publish time and position: the first play's event goes out with it
        runUntil { backend.state.counterRequests.contains("first_play_or_ad ch-1") }
    }

    @Test
    fun aFlingAcrossTheLivePictureSwitchesToTheNextChannel() {
        startAsGuest()
        val activity = watchFromCard("ch-1", ContentKind.Channel)
        runUntil { activity.playerFragment?.isPlaying == true }
        activity.source!!.hideMainOverlay() // as its timer hides it: the picture alone
        val picture = activity.findViewById<View>(R.id.viewPlayerControlGesturesView)
        val t = SystemClock.uptimeMillis()
        (0..5).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 5 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            picture.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, picture.width * (0.9f - 0.16f * i), picture.height / 2f, 0))
        }
        // the next one a guest may watch (ch-2 is paid): its streams, then the live-TV SDK's player
        runUntil { activity.source!!.contentLoadData?.loadContentId == "ch-3" && activity.valvoroDelegate?.isPlaying == true }
    }

    @Test
    fun aVoteOfTheChannelsVotingReachesTheBackend() {
        startAsGuest()
        val household = backend.state.sessions.values.first()
        // the channel's package paid: only a test does this
        backend.state.orders[1] = State.Order(1, household.id, "pkg-tv", "subs1", "mobile", 0, null, false, "completed")
        val activity = open(ContentLoadData.Program(null, "ch-4", null, StreamLoadReason.INITIAL, null))
        runUntil { activity.source?.liveVoteData?.value != null }
        activity.source!!.processControlsToggle() // a tap on the screen hides the overlay, the next one shows it with the voting
        activity.source!!.processControlsToggle()
        runUntil { shownTexts(activity.findViewById<View>(R.id.voteView)).containsAll(listOf("Number 7", "Number 10")) }
        val voteView = activity.findViewById<View>(R.id.voteView)
        views(voteView).first { it.id == R.id.like && it.isShown }.performClick()
        runUntil { household.votes[1L]?.contains(11L) == true }
    }

    @Test
    fun aSignedInUsersFilmReportsStartPlayAndStopOnTheSocket() {
        startAsGuest()
        signIn("79990000001", "secret1")
        MetadataManager.get().loadMetadata() // GET info: the socket's address, as the app's start loads it
        KoinContextHandler.get().get<DrmRepository>().overriddenDrm = DrmMode(DrmType.AES128, false)
        val activity = open(ContentLoadData.Movie("film-1", null, StreamLoadReason.INITIAL, PlaybackAnalyticsData.Movie("film"), null))
        runUntil { activity.playerFragment?.isPlaying == true }
        val events = backend.state.socketEvents
        fun sent(event: String) = synchronized(events) { events.any { it.endsWith("event=$event}") } }
        runUntil { sent("start") && sent("play") }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        player.pause().stop().destroy() // as the system ends a finished activity
        runUntil { sent("stop") }
    }

    @Test
    fun withBackgroundPlaybackAlwaysAFilmPlaysOnInItsServiceAfterHome() {
        startAsGuest()
        signIn("79990000001", "secret1")
        KoinContextHandler.get().get<MobileSettingsRepository>().backgroundPlaybackMode = BackgroundPlaybackMode.ALWAYS
        KoinContextHandler.get().get<DrmRepository>().overriddenDrm = DrmMode(DrmType.AES128, false)
        val activity = open(ContentLoadData.Movie("film-1", null, StreamLoadReason.INITIAL, PlaybackAnalyticsData.Movie("film"), null))
        runUntil { activity.playerFragment?.isPlaying == true }
        val context = RuntimeEnvironment.getApplication()
        val app = shadowOf(context)
        val controller = Robolectric.buildService(BackgroundPlaybackService::class.java).create()
        val service = controller.get()
        app.setComponentNameAndServiceForBindService(ComponentName(context, BackgroundPlaybackService::class.java), service.onBind(null))
        player.pause().stop() // home: the player is stopped, not finished
        val start = generateSequence { app.nextStartedService }.first { it.action == "intent.action.start_background_play" }
        controller.withIntent(start).startCommand(0, 1)
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        val position = activity.source!!.currentPosition.value!!
        runUntil { activity.source!!.currentPosition.value!! >= position + 2_000 }
        assertTrue(activity.playerFragment?.isPlaying == true)
    }

    @Test
    fun aPastProgrammeFromTheInPlayerSchedulePlaysItsRecording() {
        val activity = open(ContentLoadData.Program(null, "ch-1", null, StreamLoadReason.INITIAL, null))
        runUntil { activity.playerFragment?.isPlaying == true }
        activity.findViewById<View>(R.id.buttonShowSchedule).performClick()
        // the sheet's day pages list the same titles: a row on screen marked as recorded is a past one
        val schedule = activity.findViewById<View>(R.id.viewPlayerScheduleSelector)
        fun recorded() = views(schedule).firstOrNull { it.id == R.id.imageAvailableInRecord && it.isShown && it.getGlobalVisibleRect(Rect()) }
        // the live one may open its day (pages turn at 05:00): the user taps the day before's tab, all of it past
        val tabs = views(schedule).first { it is TabLayout } as TabLayout
        tabs.getTabAt(tabs.selectedTabPosition - 1)!!.view.performClick()
        // and swipes its page down to a row on screen
        runUntil {
            if (recorded() == null) views(schedule).firstOrNull { it.id == R.id.recyclerView && it.getGlobalVisibleRect(Rect()) }?.scrollBy(0, -40)
            recorded() != null
        }
        val row = generateSequence(recorded()) { it.parent as? View }.first { it.isClickable }
        val title = row.findViewById<TextView>(R.id.textViewTitle).text.toString()
        row.performClick()
        runUntil { (activity.source!!.contentLoadData as? ContentLoadData.Program)?.programId != null && activity.playerFragment?.isPlaying == true }
        runUntil { title in shownTexts(activity.findViewById<View>(R.id.viewPlayerContentDescription)) }
        assertFalse(activity.source!!.livePlaybackData.value!!.isLive)
    }

    @Test
    fun theEpisodeSelectorSwitchesToThePickedEpisode() {
        KoinContextHandler.get().get<DrmRepository>().overriddenDrm = DrmMode(DrmType.AES128, false)
        val activity = open(ContentLoadData.Series("s2-e1-1", "series-2", null, StreamLoadReason.INITIAL, null))
        runUntil { activity.playerFragment?.isPlaying == true }
        activity.findViewById<View>(R.id.buttonShowSeries).performClick()
        runUntil { "The Bench" in shownTexts(activity.findViewById<View>(R.id.viewPlayerSeriesSelector)) }
        tapText(activity.findViewById<View>(R.id.viewPlayerSeriesSelector), "The Bench")
        runUntil { activity.source!!.contentLoadData?.loadContentId == "s2-e1-2" && activity.playerFragment?.isPlaying == true }
    }
}
