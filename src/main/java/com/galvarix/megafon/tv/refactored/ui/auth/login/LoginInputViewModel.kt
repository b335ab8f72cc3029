/*
 * Runs the phone-number login screen. Each action starts an interactor request, keeps a progress
 * flag raised while it runs, and reports the result through one-shot events that the view
 * observes. checkDeviceMsisdn picks one of two routes: signInTransparent when the typed login
 * matches this device's number over mobile data, and checkMsisdn otherwise. Every failure goes to
 * handleMsisdnCheckError, which passes API errors to the shared handler and reports other errors
 * through msisdnCheckError. An event bus observer is registered in init and unregistered in
 * onCleared, and it raises dismissEvent once the user is logged in.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.login

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.user.RegistrationOnlyMsisdnConfirmationContext
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.MsisdnFormatter
import com.squareup.otto.Subscribe
import timber.log.Timber

class LoginInputViewModel(
    private val interactor: LoginInputInteractor,
    private val userProfileManager: UserProfileManager
) : BaseViewModel() {

    /**
     * Sent together with a confirmation context through shortMsisdnCheckStateEvent.
     */
    enum class ShortMsisdnCheckState {
        ConfirmCode,
        EmailInput,
        PasswordLogin,
        PasswordSet,
    }

    /**
     * This is a getter, so it reads the profile on every access, and checkDeviceMsisdn compares
     * against the current device number rather than one saved at construction.
     */
    val deviceMsisdn
        get() = userProfileManager.profileData.device.msisdn

    val householdMsisdn: String?
        get() = userProfileManager.household.msisdn

    val msisdnCheckStateEvent: SingleLiveEvent2<CheckMsisdnUseCase.MsisdnState> = liveEventOf()
    val shortMsisdnCheckStateEvent:
        SingleLiveEvent2<Pair<ShortMsisdnCheckState, RegistrationOnlyMsisdnConfirmationContext>> =
        liveEventOf()
    /**
     * This is kept apart from msisdnCheckStateEvent so the view can tell a mobile-ID check from a
     * normal one, even though both call interactor.checkMsisdn.
     */
    val mobileIdMsisdnCheckStateEvent: SingleLiveEvent2<CheckMsisdnUseCase.MsisdnState> =
        liveEventOf()
    val msisdnCheckError: SingleLiveEvent2<Unit> = liveEventOf()
    val dismissEvent: SingleLiveEvent2<Unit> = liveEventOf()

    /**
     * checkMsisdn and signInTransparent share this flag, while the mobile-ID check has its own, so
     * the two indicators change independently.
     */
    val signInProgress: MutableLiveData<Boolean> = liveDataOf()
    val signInMobileIdProgress: MutableLiveData<Boolean> = liveDataOf()

    fun checkMsisdn(msisdn: String) {
        signInProgress.value = true
        addDisposable(
            interactor.checkMsisdn(msisdn)
                .doFinally { signInProgress.value = false }
                .subscribe(
                    { msisdnCheckStateEvent.value = it },
                    { handleMsisdnCheckError(it) }
                ),
            "checkMsisdn"
        )
    }

    fun checkMobileIdMsisdn(msisdn: String) {
        signInMobileIdProgress.value = true
        addDisposable(
            interactor.checkMsisdn(msisdn)
                .doFinally { signInMobileIdProgress.value = false }
                .subscribe(
                    { mobileIdMsisdnCheckStateEvent.value = it },
                    { handleMsisdnCheckError(it) }
                ),
            "checkMobileIdMsisdn"
        )
    }

    /**
     * Transparent sign-in needs all three: a non-empty device msisdn, a formatted form that equals
     * the typed login exactly, and a mobile data connection. Otherwise it falls back to
     * checkMsisdn. The emitted Boolean is not used, and errors go to handleMsisdnCheckError.
     */
    fun checkDeviceMsisdn(login: String) {
        addDisposable(
            interactor.checkDeviceMsisdn()
                .subscribe(
                    { aBoolean ->
                        if (!deviceMsisdn.isNullOrEmpty() &&
                            MsisdnFormatter.formatUniversal(deviceMsisdn) == login &&
                            AppUtils.isConnectedMobile()
                        ) {
                            Timber.d("Device has the same msisdn ($deviceMsisdn) - go transparent!")
                            signInTransparent()
                        } else {
                            Timber.d("Using truly different msisdn - go standard way!")
                            // The fallback sets signInProgress itself, and no progress flag is
                            // raised while the device check is pending.
                            checkMsisdn(login)
                        }
                    },
                    { handleMsisdnCheckError(it) }
                ),
            "checkDeviceMsisdn"
        )
    }

    fun signInTransparent() {
        signInProgress.value = true
        addDisposable(
            interactor.performTransparentAuthorization()
                .doFinally { signInProgress.value = false }
                .subscribe(
                    { aBoolean ->
                        if (!aBoolean || userProfileManager.userType != UserType.REGISTERED_USER) {
                            dismissEvent.value = Unit
                        }
                    },
                    { handleMsisdnCheckError(it) }
                ),
            "performTransparentAuthorization"
        )
    }

    fun handleMsisdnCheckError(t: Throwable?) {
        Timber.d(t, "[processCheckError]")
        // The as? cast gives null for a null throwable or any other exception type, so those
        // cases, and a BmpApiException without bmpApiError, take the else branch.
        val bmpApiError = (t as? BmpApiException)?.bmpApiError
        if (bmpApiError != null) {
            // API errors are not passed to msisdnCheckError, so the view receives no error event
            // for them.
            BmpApiErrorHandler.processError(bmpApiError, BmpApiErrorHandler.AuthErrorHandlePolicy.DO_NOTHING)
        } else {
            Timber.e(t)
            msisdnCheckError.value = Unit
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering drops the bus's reference to the observer, which captures this ViewModel.
        EventBusProvider.getInstance().unregister(authEventObserver)
    }

    private val authEventObserver = object {
        @Subscribe
        fun onUserTypeChanged(event: UserTypeChangedEvent) {
            // A change that leaves the user logged out is ignored, and only becoming logged in
            // closes the screen.
            if (!event.isLoggedIn) return
            dismissEvent.value = Unit
        }
    }

    /**
     * Properties and init blocks run in textual order, so this block must stay below
     * authEventObserver, or null would be registered.
     */
    init {
        EventBusProvider.getInstance().register(authEventObserver)
    }

}
