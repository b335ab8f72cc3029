/*
 * Runs the live player fragment under Robolectric against a local HTTP backend that serves channel
 * configs, streams, EPG data and tracking endpoints. open builds a fragment from a config URL,
 * points its CDN at the backend and records the player's callbacks into the test's fields.
 * runUntil then steps the main looper until a condition holds. Tests read the outcome from those
 * fields and from the fragment's views: the URL the PlayerView's player has loaded, the blackout
 * message, the pause button. A few tests call SDK parts directly instead: EpgProvider, the
 * statistic tracker with its timers, and the device type Mustache reports.
 */
package ru.welsavia.channelone.tv1player

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welsavia.channelone.tv1player.epg.EpgApiListener
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.api.entries.Events
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import ru.welsavia.channelone.tv1player.player.RestrictionsListener
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.DeviceChecker
import stubs.backend.BackendStandIn
import java.time.Duration

/**
 * The app's player delegate builds this SDK's fragment with PlayerLiveFragmentBuilder from the
 * channel's remote-config URL and CDN domain; so do these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerTest {
    /**
     * Filled by the listener that open installs; JUnit makes a new instance for each test, so
     * every test starts with these empty.
     */
    private var api: ValvoroTvPlayerApi? = null
    private val states = mutableListOf<VideoPlayer.State>()
    private var error: VideoPlayer.ErrorCode? = null
    private var orbit: OrbitInfo? = null
    private var fragment: ValvoroTVPlayerFragment? = null

    /** One stand-in for the whole run, as the other tests keep it: start returns the running one. */
    private val backend = BackendStandIn.start(BackendStandIn.DEFAULT_PORT)

    @Before
    fun setUp() = ValvoroSDK.init(RuntimeEnvironment.getApplication())

    /**
     * A null configUrl skips buildWithRemoteConfig, leaving the fragment with no config at all.
     * Each call adds a new fragment to a new activity and replaces the fragment field, so a test
     * may open twice.
     */
    private fun open(configUrl: String?) {
        val fragment = PlayerLiveFragmentBuilder().apply {
            playAfterInit(true)
            configUrl?.let { buildWithRemoteConfig(it) }
            setCdnDomain("localhost:${backend.port}")
        }.result.also { this.fragment = it }
        fragment.setValvoroTVPlayerListener(object : ValvoroTVPlayerListener by ValvoroTVPlayerListener.Empty {
            override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
                api = valvoroTVPlayer
                // Registered on every init, so states keeps growing across re-created players
                // within one test.
                valvoroTVPlayer!!.setOnStateChangedListener { states += it }
            }

            override fun onOrbitChanged(orbitInfo: OrbitInfo) {
                orbit = orbitInfo
            }

            override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?) {
                error = code
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** Runs the main looper (20 s at most) until done() holds; its clock keeps to the stand-in's live edge. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; states $states, error $error" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The real sleep gives backend and player threads time between looper steps; after 20
            // s of wall time the loop throws with the states and error seen.
            Thread.sleep(100)
        }
    }

    /** The URL the stream player plays. */
    private fun playing() = fragment!!.requireView().findViewById<PlayerView>(R.id.player_view).player!!
        .currentMediaItem!!.playbackProperties!!.uri

    @Test
    fun aLiveChannelPlaysTheStreamOfTheOrbitMatchingTheViewersTimezone() {
        open("${backend.base}/tv1/config/ch-1.json")
        runUntil { api?.state == VideoPlayer.State.STARTED }
        assertEquals(VideoPlayer.State.STARTED, states.last())
        assertNull(error)
        // the stand-in's timezone answer is Moscow's (geoname 524901): its orbit, not the config's own streams
        assertEquals(listOf(524901), orbit?.geoNameIds)
        // Authority plus path drops the scheme and any query, so only host, port and path are
        // compared.
        assertEquals("localhost:${backend.port}/media/ch-1-msk/clear/master.m3u8", playing().run { "$authority$path" })
    }

    @Test
    fun aChannelWithAPeerDeliveryKeyPlaysItsStreamThroughTheLocalProxy() {
        open("${backend.base}/tv1/config/ch-5.json")
        runUntil { api?.state == VideoPlayer.State.STARTED }
        val url = playing()
        // Through the proxy the host is still localhost but the port is not the backend's, while
        // the path stays the orbit's stream path.
        assertTrue("$url", url.host == "localhost" && url.port != backend.port && url.path == "/media/ch-5-msk/clear/master.m3u8")
    }

    @Test
    fun aCurrentRestrictionForTheViewersCountryShowsTheBlackout() {
        open("${backend.base}/tv1/config/ch-6.json")
        val message = fragment!!.requireView().findViewById<TextView>(R.id.blackout_default_message)
        // The message view exists from the start; the wait is for it to become shown.
        runUntil { message.isShown }
        assertTrue("$states", VideoPlayer.State.RESTRICTION in states)
        assertEquals("Трансляция недоступна", message.text.toString())
    }

    @Test
    fun aLiveChannelPlaysAgainWhenItsViewComesBackFromTheBackStack() {
        open("${backend.base}/tv1/config/ch-1.json")
        runUntil { api?.state == VideoPlayer.State.STARTED }
        val first = api
        val manager = fragment!!.parentFragmentManager
        // Replacing the fragment and adding the change to the back stack destroys its view;
        // popping brings the view back, and the test waits for a new api object, compared by
        // identity, that has reached STARTED.
        manager.beginTransaction().replace(android.R.id.content, androidx.fragment.app.Fragment()).addToBackStack(null).commit()
        manager.executePendingTransactions()
        manager.popBackStackImmediate()
        runUntil { api !== first && api?.state == VideoPlayer.State.STARTED }
        assertNull(error)
    }

    @Test
    fun aPauseOnTheControlsReachesTheListenerOnce() {
        open("${backend.base}/tv1/config/ch-1.json")
        runUntil { api?.state == VideoPlayer.State.STARTED }
        var pauses = 0
        // This listener replaces the one from open and counts onPauseClick only.
        fragment!!.setValvoroTVPlayerListener(object : ValvoroTVPlayerListener by ValvoroTVPlayerListener.Empty {
            override fun onPauseClick() {
                pauses++
            }
        })
        fragment!!.requireView().findViewById<android.view.View>(R.id.pause_button).performClick()
        // idle runs whatever the click posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pauses)
    }

    @Test
    fun theEpgGivesTheCurrentProgrammesTitle() {
        // A blocking queue lets the test wait for a programme the listener may deliver on another
        // thread; poll gives null after 20 s, and the !! then fails the test.
        val started = java.util.concurrent.LinkedBlockingQueue<ClientProgram>()
        val epg = EpgProvider("${backend.base}/tv1/epg/ch-1", object : EpgListener {
            override fun newProgramStarted(program: ClientProgram) {
                started += program
            }
        }, object : EpgApiListener {
            // Errors are ignored here, so an EPG failure shows up only as that timeout.
            override fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable) {}
            override fun onEpgApiParseResponseError(apiUrl: String, e: Throwable) {}
        })
        try {
            // single() also requires the programme to carry exactly one title.
            val title = started.poll(20, java.util.concurrent.TimeUnit.SECONDS)!!.titles.single()
            assertEquals("ru", title.lang_iso639_1)
            // one of ch-1's programmes in the stand-in's data
            assertTrue(title.title, title.title in listOf("Morning news", "Weather", "Talk show", "Documentary", "Evening news", "Feature film"))
        } finally {
            epg.releaseEpgProvider()
        }
    }

    @Test
    fun aMissingOrFailingRemoteConfigEndsInTheConfigError() {
        // With no config URL at all, the error must be REMOTE_CONFIG.
        open(null)
        runUntil { error != null }
        assertEquals(VideoPlayer.ErrorCode.REMOTE_CONFIG, error)

        // error is cleared so the second wait sees only the second fragment's error; neither
        // fragment may have handed out a player api.
        error = null
        open("${backend.base}/tv1/config/none")
        runUntil { error != null }
        assertEquals(VideoPlayer.ErrorCode.REMOTE_CONFIG, error)
        assertNull(api)
    }

    @Test
    fun whenTheStreamComesBackOnANewPlayerTheOldOneIsReleased() {
        open("${backend.base}/tv1/config/ch-1.json")
        runUntil { api?.state == VideoPlayer.State.STARTED }
        val view = fragment!!.requireView().findViewById<PlayerView>(R.id.player_view)
        val old = view.player!!
        // what the restrictions resolver calls when a restriction ends: the stream starts on a new player
        (api as RestrictionsListener).startMainVideo()
        runUntil { view.player !== old && api?.state == VideoPlayer.State.STARTED }
        // The old player must be back in STATE_IDLE, which the test takes as released.
        assertEquals(Player.STATE_IDLE, old.playbackState)
    }

    @Test
    fun aTrackingUrlGetsEachInitTimerUnderItsOwnKey() {
        // Each mustache key must get its own timer: with 20 ms before init and 500 ms of buffering
        // on the looper clock, a URL such as req20-buf500 passes, while swapped values such as
        // req500-buf20 fail both bounds.
        val url = "${backend.base}/tv1/track/req{{INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC}}-buf{{STREAM_OR_AD_INITIAL_BUFFERING_MSEC}}"
        val timers = TimeCountsResolver()
        // The URL is the only contentEnd event, so mainContentEnd is what sends it.
        val tracker = ValvoroStatisticTracker(TrackingConfigMapper.mapConfigToInfo(Tracking(events = Events(contentEnd = listOf(url)))), timers)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // until the stream is requested
        timers.onPlayerInitBeforeStreamStart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the stream's initial buffering
        timers.onMainContentStarted()
        tracker.mainContentEnd()
        timers.release()
        runUntil { backend.state.adTrackingRequests.toList().any { it.startsWith("req") } }
        // "req20-buf500" loses its prefix to become "20-buf500", then splits on "-buf" into 20 and
        // 500.
        val (req, buf) = backend.state.adTrackingRequests.toList().first { it.startsWith("req") }
            .removePrefix("req").split("-buf").map { it.toInt() }
        assertTrue("request $req, buffering $buf", req < 100 && buf >= 400)
    }

    @Test
    fun theTvModeTheAppEnablesOnATouchscreenDeviceGivesTheTvDeviceType() {
        // The flag is global, so finally restores it for the tests that follow.
        DeviceChecker.isTvModeEnabled = true
        try {
            assertEquals("stb", Mustache.deviceType)
        } finally {
            DeviceChecker.isTvModeEnabled = false
        }
    }
}
