/*
 * Runs the splash screen's startup work: it counts the launch, verifies or creates a session,
 * patches device data and decides whether onboarding content must be loaded. Session progress
 * arrives as Otto bus events on authEventObserver, which is registered in init and unregistered in
 * onCleared. Each session path ends in onSessionReady, which sets up DRM, favorites sync, metadata
 * and offline cleanup and then publishes the user type. Results reach the screen only through
 * LiveData and event fields. The Rx loads run on the execution scheduler, deliver on the
 * post-execution scheduler and are tracked through addDisposable.
 */
package com.galvarix.megafon.tv.refactored.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.OnboardingBundleInfo
import com.galvarix.megafon.tv.model.entity.OnboardingResponse
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.distinctLiveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BaseResultHandler
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.rest.bmp.UnhandledApiErrorEvent
import com.galvarix.megafon.tv.rest.bmp.request_body.DeviceFlagsBuilder
import com.galvarix.megafon.tv.service.OfflineInteractor
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ConnectivityHelper
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.squareup.otto.Subscribe
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import timber.log.Timber
import java.util.TimeZone

class SplashActivityViewModel(
        private val launchApplicationManager: LaunchApplicationManager,
        private val contentRepository: ContentRepository,
        private val offlineInteractor: OfflineInteractor,
        private val drmInteractor: DrmInteractor,
        private val executionThread: ExecutionThread,
        private val postExecutionThread: PostExecutionThread,
        private val abTest: AbTestHelper,
        private val firebaseAnalytics: FirebaseAnalyticsCore
) : BaseViewModel() {

    val liveCustomOnboardingError: SingleLiveEvent2<Unit> = liveEventOf()
    val liveSessionFailed: SingleLiveEvent2<Unit> = liveEventOf()
    val liveApiError = liveDataOf<BmpApiError>()
    val liveCustomOnboarding = liveDataOf<OnboardingResponse>()
    val liveOnboardingV2BundleInfo = liveDataOf<OnboardingBundleInfo?>()
    val liveUserTypeChanged = liveDataOf<UserTypeChangedEvent>()
    private val liveSessionUserTypeMutable: MutableLiveData<UserType> = liveDataOf()
    /**
     * Exposed through distinctLiveDataOf over the private mutable source, so only this class can
     * set the user type.
     */
    val liveSessionUserType: LiveData<UserType> = distinctLiveDataOf(liveSessionUserTypeMutable)

    private val authEventObserver = object {
        @Subscribe
        fun onGuestSessionCreated(e: AuthManager.GuestSessionCreatedEvent?) {
            onSessionReady()
        }

        @Subscribe
        fun onSessionReadyEvent(e: AuthManager.SessionReadyEvent) {
            val userProfileDetails = UserProfileManager.get().profileData
            // Offset of the device timezone in seconds
            val timeZoneOffset = TimeZone.getDefault().getOffset(DateTime.now().millis) / 1000
            // Compared with the offset stored on the profile's device. For example, a device moved
            // from UTC+3 to UTC+4 gives 14400 against a stored 10800, so the full device data is
            // patched.
            val timeZoneWasChanged = userProfileDetails.device.localTimezone != timeZoneOffset

            if (isAppUpdated || timeZoneWasChanged) {
                UserProfileManager.get().patchDeviceData()
            } else {
                UserProfileManager.get().patchDeviceFlags(
                        DeviceFlagsBuilder.makeFeatureFlags(AppInstance.getFeatures()),
                        UserProfileManager.IDeviceFlagsPatchCallback { onSessionReady() },
                        { Timber.e("Flags patch failed!"); onSessionReady() }
                )
            }
        }

        @Subscribe
        fun onDeviceDataPatched(e: UserProfileManager.DeviceDataPatchedEvent?) {
            // Continues startup once the device data patch is reported on the bus.
            onSessionReady()
        }

        @Subscribe
        fun onUnhandledApiError(errorEvent: UnhandledApiErrorEvent) {
            // Each unhandled API error replaces the previous value in liveApiError.
            liveApiError.value = errorEvent.error
        }

        // A request that ended without a response while there is still no session (the guest
        // registration) leaves nothing to wait for.
        @Subscribe
        fun onNoResponse(e: BaseResultHandler.NoResponseEvent) {
            if (!AuthManager.get().hasSession()) liveSessionFailed.value = Unit
        }

        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent?) {
            liveUserTypeChanged.value = event
        }
    }

    /**
     * Read on each use, so it reflects the launch counted by checkApplicationUpdated in init.
     */
    val isAppUpdated: Boolean get() = launchApplicationManager.isAppUpdated

    init {
        // Registered before any session work starts, so events that checkSession later causes
        // reach the observer.
        EventBusProvider.getInstance().register(authEventObserver)
        checkApplicationUpdated()
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering lets the bus drop its reference to the observer, which holds this view
        // model.
        EventBusProvider.getInstance().unregister(authEventObserver)
    }

    fun checkSession() {
        AuthManager.get().verifySession()
    }

    fun loadOnboarding(deeplinkLaunch: Boolean, userType: UserType): Boolean {
        // Tablets never use onboarding v2, whatever the A/B flag says.
        val isOnboardingV2Enabled = !Config.isTablet() && abTest.isOnboardingV2Enabled

        // With v1, a deeplink launch or a GUEST_WITH_MSISDN user marks the intro as shown, so the
        // check below fails and the method returns false. For example, deeplinkLaunch true on a
        // tablet skips onboarding.
        if (!isOnboardingV2Enabled && (deeplinkLaunch || userType == UserType.GUEST_WITH_MSISDN)) {
            Settings.get().setIntroWasShown()
        }

        // Returns true only when the intro is still pending, after a load has been started or a
        // null bundle result has been posted.
        if (!Settings.get().isIntroWasShown) {
            if (UserProfileManager.get().profileData.isMegafonNumber && ConnectivityHelper.isConnectedMobile(AppInstance.getAppContext())) {
                firebaseAnalytics.sendMegafonUserOnboardingEvent()
            }

            if (isOnboardingV2Enabled) {
                val bundleId = UserProfileManager.get().mainBundle?.bundleId
                // Without a main bundle, null is posted at once, the same outcome as a failed or
                // unmatched lookup.
                if (bundleId == null) liveOnboardingV2BundleInfo.value = null else loadOnboardingBundleInfo(bundleId)
            } else {
                loadCustomOnboarding()
            }
            return true
        }

        return false
    }

    fun increaseLaunchCounter() {
        launchApplicationManager.increaseLaunchCounter()
    }

    fun loadCustomOnboarding() {
        // LiveData.value may only be set on the main thread, which is why results are observed on
        // the post-execution scheduler.
        val disposable: Disposable = contentRepository.onboarding()
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                        { liveCustomOnboarding.value = it },
                        {
                            Timber.e(it)
                            liveCustomOnboardingError.value = Unit
                        })
        addDisposable(disposable, "loadOnboarding")
    }

    fun loadOnboardingBundleInfo(bundleId: Int) {
        val disposable: Disposable = contentRepository.onboardingV2()
                .map { it.bundles.firstOrNull { it.bundleId == bundleId } }
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                        {
                            liveOnboardingV2BundleInfo.value = it
                        },
                        {
                            Timber.e(it)
                            liveOnboardingV2BundleInfo.value = null
                        }
                )
        addDisposable(disposable, "loadOnboardingBundleInfo")
    }

    /**
     * Reached from the guest-session event, both flag-patch callbacks and the device-data event.
     * The user type is set last, after DRM, favorites, metadata and offline cleanup have been
     * started.
     */
    fun onSessionReady() {
        drmInteractor.setupDrm()
        FavoritesSyncHelper.get().init()
        AppInstance.getServiceLocator().metadataManager.update()
        offlineInteractor.deleteExpiredContent()
        liveSessionUserTypeMutable.value = UserProfileManager.get().userType
    }

    fun checkApplicationUpdated() {
        // The counter is increased before isAppUpdated is read, because that flag comes from the
        // launch manager after the count. When an update is detected, the rate-app popup's
        // one-shot occurrence is reset and the player check runs.
        increaseLaunchCounter()
        if (isAppUpdated) {
            OneShotEvent.RateApplicationPopupShown.resetOccurrence()
            AppUtils.checkPlayerVDIS()
        }
    }
}
