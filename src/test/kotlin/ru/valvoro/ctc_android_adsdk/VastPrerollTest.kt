/*
 * Drives the SDK's live player and its VAST ad code under Robolectric against a local HTTP backend
 * that logs ad tracking beacons. The preroll test builds the player fragment from the ch-3 remote
 * config. It then steps the main looper until the backend has logged the ad's complete beacon and
 * the player reaches STARTED, reading the countdown text on every step. The other two tests call
 * the ad code directly: VAST.createFromXml on an inline document, and VPaidView.onAdClickThru with
 * settings whose confirmation answers yes at once.
 */
package ru.valvoro.ctc_android_adsdk

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.valvoro.ctc_android_adsdk.adSettings.VastSettings
import ru.valvoro.ctc_android_adsdk.view.VPaidView
import ru.valvoro.models.VAST
import ru.valvoro.models.VPaidModel
import ru.valvoro.models.VPaidParameters
import ru.valvoro.models.VPaidViewMode
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import stubs.backend.BackendStandIn
import java.time.Duration

/**
 * The live-TV player plays a channel's preroll, a VAST ad the stand-in serves for the channel its data gives one,
 * through VASTVideoView to its end, with the stream paused beneath; then the stream starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastPrerollTest {
    @Test
    fun aChannelsPrerollPlaysOverThePausedStreamCountingDownThenTheStreamStarts() {
        // The backend keeps its beacon log for the whole run, so it is emptied first; otherwise
        // beacons from an earlier test could satisfy the waits below.
        val backend = BackendStandIn.start(BackendStandIn.DEFAULT_PORT)
        backend.state.adTrackingRequests.clear()
        ValvoroSDK.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var api: ValvoroTvPlayerApi? = null
        val fragment = PlayerLiveFragmentBuilder().apply {
            // playAfterInit(true) makes playback begin once the player is ready, with no call from
            // the test.
            playAfterInit(true)
            buildWithRemoteConfig("${backend.base}/tv1/config/ch-3.json")
        }.result
        // Every callback but onInitValvoroTVPlayer falls through to the Empty listener; the
        // captured api is how the loop reads the player state.
        fragment.setValvoroTVPlayerListener(object : ValvoroTVPlayerListener by ValvoroTVPlayerListener.Empty {
            override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
                api = valvoroTVPlayer
            }
        })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A lambda rather than a value, so each read gets whatever player the PlayerView holds at
        // that moment.
        val stream = { fragment.requireView().findViewById<PlayerView>(R.id.player_view).player }
        val countdown = mutableListOf<Int>()
        // Each pass moves the paused main looper 100 ms on and sleeps 10 ms of real time so
        // network threads can progress; after 30 s of wall time it fails, reporting the state,
        // countdown and beacons seen.
        fun runUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out; state ${api?.state}, countdown $countdown, sent ${backend.state.adTrackingRequests}" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
                // While the countdown view exists, the player must be in ADVERT and the stream
                // must not be set to play. Its leading digits are read as seconds and kept only
                // when they differ from the last kept value, so "12" seen on three passes adds 12
                // once; text with no leading digit makes toInt throw and fails the test.
                activity.findViewById<TextView>(R.id.countdownTextV)?.let { shown ->
                    assertEquals(VideoPlayer.State.ADVERT, api?.state)
                    assertTrue(stream()?.playWhenReady != true)
                    val seconds = shown.text.takeWhile { it.isDigit() }.toString().toInt()
                    if (countdown.lastOrNull() != seconds) countdown += seconds
                }
            }
        }
        // The waits run in order: the ad must finish before the stream is expected to start.
        runUntil { "complete" in backend.state.adTrackingRequests }
        runUntil { api?.state == VideoPlayer.State.STARTED }
        assertTrue(stream()!!.playWhenReady)
        // The countdown needs at least three distinct values, each lower than the one before, such
        // as 15, 14, 13.
        assertTrue("$countdown", countdown.size > 2 && countdown.zipWithNext().all { (a, b) -> b < a })
        val sent = backend.state.adTrackingRequests.toList()
        // All six VAST progress events must have reached the backend, in any order.
        listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete").forEach {
            assertTrue("$it in $sent", it in sent)
        }
    }

    @Test
    fun aVastWithACommentBeforeItsRootGivesEachOfItsAdsItsOwnId() {
        val ad = { id: String -> "<Ad id=\"$id\"><InLine><AdSystem>stand-in</AdSystem></InLine></Ad>" }
        // The XML comment sits between the declaration and the VAST root, yet both Ad elements
        // must come back in document order with their own ids.
        val vast = VAST.createFromXml("<?xml version=\"1.0\"?><!-- ad server --><VAST version=\"3.0\">${ad("first")}${ad("second")}</VAST>")
        assertEquals(listOf("first", "second"), vast.ads.map { it.ID })
    }

    @Test
    fun aConfirmedVpaidClickThroughHandsTheHostsUrlHandlerTheWholeUrl() {
        var opened: String? = null
        val view = VPaidView(RuntimeEnvironment.getApplication())
        // A model of empty strings and lists, with a 640 by 360 NORMAL view, is all a
        // click-through needs here.
        view.prepare(VPaidModel("", VPaidParameters(640, 360, 500.0, VPaidViewMode.NORMAL, ""), listOf(), listOf(), listOf(), listOf()),
            VastSettings(showUrlHandler = { opened = it }, adShowConfirmation = { it(true) }))
        view.onAdClickThru("https://ads.example.com/landing?id=7", null, true)
        // The URL must arrive unchanged, query included.
        assertEquals("https://ads.example.com/landing?id=7", opened)
    }
}
