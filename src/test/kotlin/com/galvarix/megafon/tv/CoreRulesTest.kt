/*
 * Robolectric tests, run with TestApp as the application, that build core objects directly with no
 * screen. The first test counts launches and detects an app update through Settings. The second
 * checks that SingleLiveEvent2 delivers values to its observers. The third checks the DRM choice
 * made by DrmInteractor from the server's device list. Before each launch the launch test clears
 * the Settings singleton, so the counters are read back from storage as after a process restart.
 */
package com.galvarix.megafon.tv

import android.content.Context
import com.galvarix.megafon.tv.data.DrmRepository
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.LaunchApplicationInfo
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** Rules of the app core that screens rest on: launch counting in Settings, one-off events, DRM choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class CoreRulesTest {

    @Test
    fun launchesAreCountedAcrossRestartsAndANewBuildCountsAsAnUpdate() {
        // Each call makes a new manager and counts one launch. Nulling Settings.sInstance first
        // makes Settings.get() build a new instance over the stored values.
        fun launch() = LaunchApplicationManager().apply { Settings.sInstance = null; increaseLaunchCounter() }
        launch()
        val second = launch()
        assertEquals(2, second.launchApplicationInfo.totalCounter)
        // The second launch finds the build version that the first launch saved, so it is not
        // treated as an update.
        assertFalse(second.isAppUpdated)

        // This stores info from an older build: version 6.3.0, 7 launches in total and 5 on the
        // auth-version counter.
        Settings.get().saveLaunchApplicationInfo(LaunchApplicationInfo.Builder().withBuildVersion("6.3.0")
            .withTotalCounter(7).withAuthVersionCounter(5).create())
        val updated = launch()
        assertTrue(updated.isAppUpdated)
        // The stored version becomes the one TestApp reports, 6.4.0. The total goes from 7 to 8,
        // and the auth-version counter restarts at 0.
        assertEquals("6.4.0", updated.launchApplicationInfo.buildVersion)
        assertEquals(8, updated.launchApplicationInfo.totalCounter)
        assertEquals(0, updated.launchApplicationInfo.authVersionCounter)
    }

    @Test
    fun oneOffEventReachesEachObserverOnce() {
        val event = SingleLiveEvent2<String>()
        val got = mutableListOf<String>()
        event.observeForever { got += "a:$it" }
        event.value = "x"
        event.observeForever { got += "b:$it" } // attaching later replays nothing
        event.value = "y"
        // Observer a gets both x and y. Observer b, attached after x, gets only y.
        assertEquals(listOf("a:x", "a:y", "b:y"), got)
    }

    @Test
    fun drmFollowsTheServersDeviceListAndDownloadsAvoidAes() {
        BackendStandIn.start(BackendStandIn.DEFAULT_PORT) // its device list recommends "aes" for any model
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences(app.getString(R.string.shared_prefs_name), Context.MODE_PRIVATE)
        // Work runs on the io scheduler and results arrive on the main thread, so the step below
        // runs the main looper until the server's recommendation lands.
        val drm = DrmInteractor(DrmRepository(BmpRestClient.getApi(), prefs),
            ExecutionThread { Schedulers.io() }, PostExecutionThread { AndroidSchedulers.mainThread() })
        val widevineL3 = DrmMode(DrmType.Widevine, isSoftware = true)
        drm.setupDrm()
        idleUntil { drm.recommendedDrm.drm == DrmType.AES128 }
        assertEquals(DrmType.AES128, drm.getDrm().drm)
        // Downloads get Widevine L3 rather than the recommended AES128.
        assertEquals(widevineL3, drm.getDrmForDownload())
        // Trailers get hardware Widevine whatever the recommendation is.
        assertEquals(DrmMode(DrmType.Widevine, isSoftware = false), drm.getDrm(isTrailer = true))
        // An override takes precedence over the recommendation in getDrm.
        drm.overrideDrm(widevineL3)
        assertEquals(widevineL3, drm.getDrm())
    }
}
