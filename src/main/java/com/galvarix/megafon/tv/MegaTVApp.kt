/*
 * Starts the process-wide services in onCreate in a fixed order. It stores the static context,
 * starts Koin so the lazy getters below can resolve, and then sets up the security provider, App
 * Center, logging, Picasso, the shared JSON mapper and the socket client. It then registers
 * lifecycle observers, so that foreground and background move the socket between connect and a
 * delayed disconnect. The IConfig and IFeatures answers come mostly from fixed literals or Config
 * constants. The companion holds the server map, the static context and the bus, and
 * onUserTypeChanged clears offline data when the bus reports a user type change.
 */
package com.galvarix.megafon.tv

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.facebook.stetho.Stetho
import com.facebook.stetho.common.ProcessUtil
import com.fasterxml.jackson.databind.module.SimpleModule
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.di.analyticsModule
import com.galvarix.megafon.tv.di.marketCoreDataModule
import com.galvarix.megafon.tv.di.marketCoreDomainModule
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.NotificationsManager
import com.galvarix.megafon.tv.model.data_manager.TransparentAuthManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.entity.AbsCrossSaleItem
import com.galvarix.megafon.tv.model.entity.CrossSaleItem
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.nexplayer.NexPlayerHelper
import com.galvarix.megafon.tv.refactored.data.repository.PushAnalytics
import com.galvarix.megafon.tv.refactored.di.appModule
import com.galvarix.megafon.tv.refactored.di.dataModule
import com.galvarix.megafon.tv.refactored.di.domainModule
import com.galvarix.megafon.tv.refactored.di.mobileDataModule
import com.galvarix.megafon.tv.refactored.di.mobileDomainModule
import com.galvarix.megafon.tv.refactored.di.presentationModule
import com.galvarix.megafon.tv.refactored.extension.getRamInfo
import com.galvarix.megafon.tv.refactored.utils.ShortcutHelper
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.JsonObjectMapper
import com.galvarix.megafon.tv.utils.LogShareHelper
import com.galvarix.megafon.tv.utils.ResHelper
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import com.squareup.picasso.UrlConnectionDownloader
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.welsavia.channelone.tv1player.ValvoroSDK
import timber.log.Timber

class MegaTVApp : MultiDexApplication(), IMegaTVApp, IConfig, IFeatures {

    /**
     * Resolved from Koin on first read, so it must not be read before startKoin runs in onCreate.
     * LazyThreadSafetyMode.NONE adds no locking, so first access from several threads at once is
     * not guarded.
     */
    public val abTest: AbTestHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AbTestHelper>() }

    @Suppress("DEPRECATION")
    val firebaseAnalytics: FirebaseAnalyticsCore by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FirebaseAnalyticsCore>() }
    val pushAnalytics: PushAnalytics by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PushAnalytics>() }
    val drmInteractor: DrmInteractor by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DrmInteractor>() }
    val offlineInteractor: OfflineInteractor by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<OfflineInteractor>() }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that code reached by later steps can read the static context; the
        // lateinit field throws if it is read before this line.
        appContext = this
        AppInstance.register(this)
        FirebaseApp.initializeApp(this)

        // Every lazy property above depends on these modules, and onCreate reads abTest,
        // firebaseAnalytics, offlineInteractor and pushAnalytics only further down.
        startKoin {
            androidContext(this@MegaTVApp)
            modules(
                appModule, presentationModule,
                domainModule, marketCoreDomainModule,
                mobileDomainModule, dataModule,
                marketCoreDataModule, mobileDataModule,
                analyticsModule
            )
        }

        // Both Play services failures are only printed, so startup continues even when the
        // provider could not be installed.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }

        AppCenter.start(this, getAppCenterAppId(), Analytics::class.java, Crashes::class.java)
        // When getHousehold returns null, the ?. call passes null as the App Center user id.
        val household = UserProfileManager.get().getHousehold()
        AppCenter.setUserId(household?.getId())

        ValvoroSDK.init(this)

        // With debug logs on, output goes to logcat. Otherwise HockeyAppTree sends only warnings
        // and errors to App Center Analytics, and its init enables Analytics, so it is planted
        // after AppCenter.start.
        Timber.plant(if (getEnableDebugLogs()) Timber.DebugTree() else HockeyAppTree())
        Timber.tag(getString(R.string.app_name))
        // Registration makes Otto deliver events to the @Subscribe methods below.
        bus.register(this)

        // Takes a fifth of the reported bytes by integer division; for example, 200,000,000 gives
        // an LRU cache of 40,000,000 bytes.
        val memorySizeThird = AppUtils.getAppAvailableMemoryBytes(this) / 5 // memory cache size in bytes
        val picasso: Picasso = Picasso.Builder(this)
            .memoryCache(LruCache(memorySizeThird))
            .downloader(UrlConnectionDownloader(this))
            .build()
        // Picasso only accepts a singleton before its default instance exists, so this must run
        // before any code obtains Picasso.
        Picasso.setSingletonInstance(picasso)
        YmetricaHelper.get().activate(this)

        // Lets the shared mapper build fields typed as the abstract AbsCrossSaleItem through
        // CrossSaleItem.Deserializer; it must be registered before such JSON is parsed.
        val module = SimpleModule().addDeserializer(AbsCrossSaleItem::class.java, CrossSaleItem.Deserializer())
        JsonObjectMapper.getMapper().registerModule(module)

        NotificationsManager.get().setAutoStartCheckOnTriggers(true)

        @Suppress("DEPRECATION")
        firebaseAnalytics.setUserProperty("device_type", if (AppUtils.isTablet()) "tablet" else "mobile")
        abTest.initialize()

        // Log dumping resumes only when the one-shot event was recorded earlier.
        if (OneShotEventMobile.LogDumpEnabled.isOccurred()) {
            LogShareHelper.startLogDump()
        }

        if (!AppUtils.isReleaseBuild()) {
            Stetho.initializeWithDefaults(this)
        }

        // start socket client
        AppInstance.getServiceLocator().getSocketServer().start()

        // ProcessLifecycleOwner sends ON_START and ON_STOP for the whole app. The socket server is
        // started just above, so the observer's connect call on ON_START finds it running.
        ProcessLifecycleOwner.get().lifecycle.run {
            addObserver(ApplicationLifecycleObserver(this@MegaTVApp))
            addObserver(offlineInteractor)
            addObserver(pushAnalytics)
        }

        // The flag is true only when the current user is not undefined.
        ShortcutHelper.addShortcuts(this, !UserProfileManager.get().isUndefinedUser)
    }

    @Subscribe
    fun onUserTypeChanged(event: UserTypeChangedEvent) {
        Timber.d(
            "onUserTypeChanged: " +
                    UserProfileManager.get().profileData.household.role
        )
        // A null process name counts as not ":Metrica", so offline data is deleted in that case
        // too. The NexPlayer VM stores are cleared in every process.
        val processName = ProcessUtil.getProcessName()
        if (processName == null || !processName.endsWith(":Metrica")) {
            offlineInteractor.deleteAll()
        }
        NexPlayerHelper.clearVMStores()
    }

    @Subscribe
    fun onGuestSessionCreated(event: AuthManager.GuestSessionCreatedEvent) {
    }

    /**
     * Compares two fixed literals that differ, so this returns false.
     */
    override fun isLogBuild(): Boolean {
        return "googlePlay" == "log"
    }

    /**
     * Both the literal comparison and isDebug() give false, so the result is false.
     */
    override fun isDebugBuild(): Boolean {
        return "googlePlay" == "debug" || isDebug()
    }

    override fun isTablet(): Boolean {
        return ResHelper.getResources().getBoolean(R.bool.is_tablet)
    }

    override fun isTestRun(): Boolean {
        return Config.IS_TEST_RUN
    }

    override fun getAppName(): String {
        return getString(R.string.app_name)
    }

    /**
     * Returns the shared companion map itself, so changes made by callers go into that map.
     */
    override fun getServersMap(): LinkedHashMap<String, String> {
        return serverAddressMap
    }

    /**
     * Updates the in-memory entry and also stores the address in Settings, which the lazy map
     * reads for "Custom" when it is first built.
     */
    override fun setCustomServerAddress(url: String) {
        serverAddressMap["Custom"] = url
        Settings.get().setCustomServerAddress(url)
    }

    /**
     * Looks up the IConfig.PROD key; the !! throws a NullPointerException if the map has no such
     * entry.
     */
    override fun getServerAddress(): String {
        return serverAddressMap[IConfig.PROD]!!
    }

    override fun getSslEnabled(): Boolean {
        return Config.API_SSL_ENABLED
    }

    override fun isApiMockEnabled(): Boolean {
        return Config.DEBUG_MODE && Config.API_MOCK_ENABLED
    }

    override fun getEnableDebugLogs(): Boolean {
        return Config.ENABLE_DEBUG_LOGS || Config.FORCE_DEBUG_LOGS
    }

    override fun getYandexMetricaApiKey(): String {
        return getString(R.string.yandex_metrica_api_key)
    }

    /**
     * The when subject is the fixed literal "Store", so the store id is the one returned.
     */
    fun getAppCenterAppId(): String {
        return getString(
            when ("Store") {
                "Store" -> R.string.app_center_app_id_store
                "RC" -> R.string.app_center_app_id_rc
                "mc2" -> R.string.app_center_app_id_mc2
                else -> R.string.app_center_app_id_mc2
            }
        )
    }

    /**
     * getServerAlias returns "Prod", so this is false.
     */
    override fun isStageServer(): Boolean {
        return "Stage" == getServerAlias()
    }

    override fun getTransparentAuthStatus(): IFeatures.TransparentAuthStatus {
        return if (TransparentAuthManager.get().isTransparentAuthEnabled())
            IFeatures.TransparentAuthStatus.Enabled
        else
            IFeatures.TransparentAuthStatus.Disabled
    }

    override fun getGaTrackers(): Array<String> {
        return resources.getStringArray(R.array.google_analytics_tracking_ids)
    }

    /**
     * Reads the lazy drmInteractor, so it needs Koin started.
     */
    override fun getDrm(): DrmMode {
        return drmInteractor.getDrm()
    }

    override fun getWidevineDrmServer(): String {
        return Config.getNexMediaDrmKeyServer()
    }

    override fun getCustomServerAlias(): String {
        return "Custom"
    }

    override fun getServerAlias(): String {
        return "Prod"
    }

    override fun getVersionName(): String {
        return "6.4.0"
    }

    override fun getYouboraAccount(): String {
        return Config.YOUBORA_ACCOUNT_CODE
    }

    override fun isReleaseBuild(): Boolean {
        return true
    }

    override fun isTelevision(): Boolean {
        return false
    }

    override fun isExternalSubscriptionSupported(): Boolean {
        return true
    }

    override fun isAuthLimitErrorSupported(): Boolean? {
        return true
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun isEpisodesInCollections(): Boolean? {
        return true
    }

    override fun isNewCheckoutSupported(): Boolean? {
        return true
    }

    override fun isYota(): Boolean? {
        return "mobile" == "mobileYota"
    }

    override fun isSport(): Boolean? {
        return true
    }

    override fun isGooglePlay(): Boolean {
        return "googlePlay" == "googlePlay"
    }

    override fun isLandingPurchase(): Boolean? {
        return true
    }

    /**
     * On every ON_START it connects the socket and calls getRamInfo; on ON_STOP it asks for a
     * delayed disconnect.
     */
    class ApplicationLifecycleObserver(val context: Context) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private fun onForeground() {
            AppInstance.getServiceLocator().getSocketServer().connect()
            context.getRamInfo()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private fun onBackground() {
            AppInstance.getServiceLocator().getSocketServer().disconnectDelayed()
        }
    }

    class HockeyAppTree : Timber.Tree() {
        init {
            Analytics.setEnabled(true)
        }

        /**
         * Only WARN and ERROR get through. For example, Log.WARN with no throwable sends PRIORITY
         * "WARNING" and a null EXCEPTION, and a throwable is sent as its full stack trace string.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if ((priority == Log.WARN) or (priority == Log.ERROR)) {
                val properties: MutableMap<String, String?> = HashMap()
                properties["PRIORITY"] = if (priority == Log.WARN) "WARNING" else "ERROR"
                properties["TAG"] = tag
                properties["MESSAGE"] = message
                properties["EXCEPTION"] = t?.let { Log.getStackTraceString(it) }
                Analytics.trackEvent("ANDROID_LOGGING", properties)
            }
        }
    }

    companion object {
        /**
         * Built on first access, so "Custom" takes the value Settings holds at that moment.
         * LinkedHashMap keeps the listed order, with "Prod" first.
         */
        val serverAddressMap: LinkedHashMap<String, String> by lazy {
            linkedMapOf(
                "Prod" to Config.API_ADDRESS_PROD,
                "Preprod-1" to Config.API_ADDRESS_PREPROD_1,
                "Preprod-2" to Config.API_ADDRESS_PREPROD_2,
                "Preprod-3" to Config.API_ADDRESS_PREPROD_3,
                "Preprod-4" to Config.API_ADDRESS_PREPROD_4,
                "Preprod-5" to Config.API_ADDRESS_PREPROD_5,
                "Preprod-6" to Config.API_ADDRESS_PREPROD_6,
                "Preprod-7" to Config.API_ADDRESS_PREPROD_7,
                "Preprod-8" to Config.API_ADDRESS_PREPROD_8,
                "Stage" to Config.API_ADDRESS_STAGE,
                "Custom" to Settings.get().getCustomServerAddress()
            )
        }

        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var appContext: Context

        @JvmField
        val bus: Bus = EventBusProvider.getInstance()
    }

}
