package com.galvarix.megafon.tv

import android.app.Application
import android.os.Looper
import com.galvarix.megafon.tv.data.DrmRepository
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.DeviceTrafficChecker
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.BmpRepository
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import org.robolectric.Shadows.shadowOf

/** The parts of the app object that the core classes read through AppInstance, as a phone release build. */
class TestApp : Application(), IMegaTVApp, IConfig, IFeatures {
    override fun onCreate() {
        super.onCreate()
        // Retrofit picks its platform by this name: as on a device, call results then land on the main looper
        System.setProperty("java.vm.name", "Dalvik")
        AppInstance.register(this)
        // a fresh process: no singleton from an earlier test's app
        Settings.sInstance = null
        AuthManager.sInstance = null
        UserProfileManager.sInstance = null
        DeviceTrafficChecker.sInstance = null
        BmpRepository.sInstance = null
        BmpRestClient.recreate()
    }

    override fun getAppName() = "TV"
    override fun getVersionName() = "6.4.0"
    override fun isDebugBuild() = false
    override fun isDebug() = false
    override fun isLogBuild() = false
    override fun isReleaseBuild() = true
    override fun isTestRun() = true
    override fun isTablet() = false
    override fun isTelevision() = false

    override fun isStageServer() = false
    override fun getSslEnabled() = false
    override fun isApiMockEnabled() = false
    override fun getServerAddress(): String = getString(R.string.api_address_prod)
    override fun getServerAlias() = IConfig.PROD
    override fun getCustomServerAlias() = "Custom"
    override fun getServersMap() = mapOf(IConfig.PROD to getServerAddress())
    override fun setCustomServerAddress(serverName: String) {}
    override fun getEnableDebugLogs() = false
    override fun getDrm() = DrmRepository.DEFAULT_DRM
    override fun getWidevineDrmServer() = ""
    override fun getYouboraAccount() = ""
    override fun getYandexMetricaApiKey() = ""
    override fun getGaTrackers(): Array<String> = resources.getStringArray(R.array.google_analytics_tracking_ids)

    override fun getTransparentAuthStatus() = IFeatures.TransparentAuthStatus.Disabled
    override fun isEpisodesInCollections() = true
    override fun isExternalSubscriptionSupported() = true
    override fun isLandingPurchase() = true
    override fun isNewCheckoutSupported() = true
    override fun isAuthLimitErrorSupported() = true
    override fun isSport() = true
    override fun isGooglePlay() = true
    override fun isYota() = false
}

/** Runs the paused main looper until [done] holds (network callbacks land there), for at most 10 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
