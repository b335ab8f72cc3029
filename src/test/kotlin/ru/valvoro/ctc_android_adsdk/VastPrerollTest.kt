package ru.valvoro.ctc_android_adsdk

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.valvoro.ctc_android_adsdk.view.VASTVideoView
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.player.PlayerLiveFragmentBuilder
import stubs.backend.BackendStandIn
import java.time.Duration

/** The live-TV player plays the channel's preroll, a VAST ad the stand-in serves, through VASTVideoView to its end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VastPrerollTest {
    @Test
    fun prerollPlaysToItsEndAndReportsItsTracking() {
        val backend = BackendStandIn.start(18080)
        backend.state.adTrackingRequests.clear()
        backend.state.liveAds = true
        try {
            ValvoroSDK.init(RuntimeEnvironment.getApplication())
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val fragment = PlayerLiveFragmentBuilder().apply {
                playAfterInit(true)
                buildWithRemoteConfig("${backend.base}/tv1/config/ch-1.json")
            }.result
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            fun shown(v: View): Boolean = v is VASTVideoView || (v is ViewGroup && (0 until v.childCount).any { shown(v.getChildAt(it)) })
            var adShown = false
            val end = System.currentTimeMillis() + 20_000
            while ("complete" !in backend.state.adTrackingRequests && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
                adShown = adShown || shown(activity.window.decorView)
            }
            assertTrue(adShown)
            val sent = backend.state.adTrackingRequests.toList()
            listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete").forEach {
                assertTrue("$it in $sent", it in sent)
            }
        } finally {
            backend.state.liveAds = false
        }
    }
}
