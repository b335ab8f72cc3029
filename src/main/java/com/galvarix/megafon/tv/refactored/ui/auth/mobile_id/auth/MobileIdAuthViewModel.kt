/*
 * Holds the state of the Mobile ID dialog and runs the msisdn check through LoginInputInteractor.
 * The fragment must set login and msisdnState first. progress and eulaChecked are observables for
 * data binding. The result of the check is reported only through two Unit events, one for success
 * and one for error.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth

import androidx.databinding.ObservableBoolean
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.extension.model.toMobileIdAuthType
import timber.log.Timber

class MobileIdAuthViewModel(
    private val interactor: LoginInputInteractor,
    private val userProfileManager: UserProfileManager
) : BaseViewModel() {

    lateinit var login: String
    lateinit var msisdnState: CheckMsisdnUseCase.MsisdnState

    /**
     * Read from the profile again on every access, so it is never cached here.
     */
    val deviceMsisdn get() = userProfileManager.profileData.device.msisdn
    /**
     * Derived from msisdnState on every read, so it follows later changes to that field.
     */
    val authType get() = msisdnState.toMobileIdAuthType()

    val mobileIdCheckError: SingleLiveEvent2<Unit> = liveEventOf<Unit>()
    val mobileIdCheckSuccess: SingleLiveEvent2<Unit> = liveEventOf<Unit>()

    val progress = ObservableBoolean()
    /**
     * The agreement box starts checked.
     */
    val eulaChecked = ObservableBoolean(true)

    fun proceedAuth() {
        // progress is set before the request, and doFinally clears it after either success or
        // error. The registration-confirm event is sent only for REGISTER.
        progress.set(true)
        if (authType == MobileIdAuthType.REGISTER) {
            GAHelper.get().sendMobileIdEvent(
                    GAHelper.Action.MobileIdRegistrationConfirm, msisdnState
            )
        }

        val disposable = interactor.checkMobileIdMsisdn(login, authType)
            .doFinally { progress.set(false) }
            .subscribe({ mobileIdCheckSuccess.value = Unit }, { handleError(it) })

        addDisposable(disposable, "checkMobileIdMsisdn")
    }

    /**
     * The throwable is only logged; the fragment receives a plain error signal without any
     * details.
     */
    fun handleError(throwable: Throwable) {
        Timber.d(throwable, "[processMobileIdCheckError]")
        mobileIdCheckError.value = Unit
    }
}
