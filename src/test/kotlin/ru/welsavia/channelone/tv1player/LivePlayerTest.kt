package ru.welsavia.channelone.tv1player

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.shadows.ShadowLog
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerListener
import ru.welsavia.channelone.tv1player.player.ValvoroTvPlayerApi
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import fi.iki.elonen.NanoHTTPD
import stubs.backend.BackendStandIn
import java.net.URL
import java.time.Duration

/**
 * The app's player delegate (not in the build yet) builds this SDK's fragment with
 * PlayerLiveFragmentBuilder from the channel's remote-config URL and CDN domain; so do these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePlayerTest {
    private var api: ValvoroTvPlayerApi? = null
    private val states = mutableListOf<VideoPlayer.State>()
    private var error: VideoPlayer.ErrorCode? = null

    /** One stand-in for the whole run, as the other tests keep it: start returns the running one. */
    private val backend = BackendStandIn.start(18080)

    @Before
    fun setUp() = ValvoroSDK.init(RuntimeEnvironment.getApplication())

    private fun open(configUrl: String?) {
        val fragment = PlayerLiveFragmentBuilder().apply {
            playAfterInit(true)
            configUrl?.let { buildWithRemoteConfig(it) }
            setCdnDomain("localhost:${backend.port}")
        }.result
        fragment.setValvoroTVPlayerListener(object : ValvoroTVPlayerListener by ValvoroTVPlayerListener.Empty {
            override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
                api = valvoroTVPlayer
                valvoroTVPlayer!!.setOnStateChangedListener { states += it }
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
            Thread.sleep(100)
        }
    }

    @Test
    fun aLiveChannelPlaysFromTheRemoteConfigUpToStarted() {
        open("${backend.base}/tv1/config/ch-1.json")
        runUntil { api?.state == VideoPlayer.State.STARTED }
        assertEquals(VideoPlayer.State.STARTED, states.last())
        assertNull(error)
    }

    @Test
    fun aConfigWithAPeerDeliveryKeyPlaysTheStreamThroughTheLocalProxy() {
        val base = "${backend.base}/tv1/config/ch-1.json"
        // the stand-in's config has no key: this server hands it out with one
        val keyed = object : NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response = newFixedLengthResponse(
                Response.Status.OK, "application/json",
                URL(base).readText().replace(Regex("\"teleport_config\":\\{[^}]*\\}"), "\"teleport_config\":{\"apiKey\":\"key\"}")
            )
        }.apply { start() }
        try {
            open("http://127.0.0.1:${keyed.listeningPort}/ch-1.json")
            runUntil { api?.state == VideoPlayer.State.STARTED }
        } finally {
            keyed.stop()
        }
        val streams = ShadowLog.getLogsForTag("TV1Player").map { it.msg }.last { it.startsWith("LiveStreamInfo(") }
        val hls = Regex("hlsUrls=\\[http://localhost:(\\d+)/media/ch-1/clear/master.m3u8").find(streams)
        assertTrue(streams, hls != null && hls.groupValues[1] != "${backend.port}")
    }

    @Test
    fun aMissingOrFailingRemoteConfigEndsInTheConfigError() {
        open(null)
        runUntil { error != null }
        assertEquals(VideoPlayer.ErrorCode.REMOTE_CONFIG, error)

        error = null
        open("${backend.base}/tv1/config/none")
        runUntil { error != null }
        assertEquals(VideoPlayer.ErrorCode.REMOTE_CONFIG, error)
        assertNull(api)
    }
}
