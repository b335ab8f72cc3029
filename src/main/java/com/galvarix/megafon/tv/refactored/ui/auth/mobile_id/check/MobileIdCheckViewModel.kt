/*
 * Drives the Mobile ID confirmation wait. A countdown exposed through retryTime and retryBlock
 * triggers checks through LoginInputInteractor, and each result is turned into a one-shot event or
 * the authError flag. login and msisdnState are lateinit and must be set before any timer or check
 * runs. Subscriptions are registered with the base class under two keys, so a final result can
 * cancel the timer by its key.
 */
package com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.MobileIdAuthUseCase
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.extension.model.toMobileIdAuthType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MobileIdCheckViewModel(
        private val interactor: LoginInputInteractor,
        private val userProfileManager: UserProfileManager
) : BaseViewModel() {

    lateinit var login: String
    lateinit var msisdnState: CheckMsisdnUseCase.MsisdnState

    val successCheckEvent: SingleLiveEvent2<Unit> = liveEventOf<Unit>()
    val emailInputEvent: SingleLiveEvent2<Unit> = liveEventOf<Unit>()
    val authError = ObservableBoolean()
    val retryBlock = ObservableBoolean()
    var retryTime = ObservableLong()
        private set

    private var checkDisposable: Disposable? = null

    val deviceMsisdn get() = userProfileManager.profileData.device.msisdn

    val authType: MobileIdAuthType get() = msisdnState.toMobileIdAuthType()

    /**
     * Unlike proceedCheck, this re-checks the number for the derived authType and only then starts
     * the Mobile ID check. The countdown restarts and the error flag clears before the request
     * goes out.
     */
    fun retryAuth() {
        startTimer()
        authError.set(false)
        val disposable = interactor.checkMobileIdMsisdn(login, authType)
                .flatMapObservable { interactor.mobileIdCheck(msisdnState) }
                .subscribe(::handleCheckResult, ::handleError)
        addDisposable(disposable, DISPOSABLE_MOBILE_ID_CHECK)
    }

    // Counts down 30 seconds, polling the check every 5 seconds
    fun startTimer() {
        cancel(DISPOSABLE_TIMER)
        // interval emits 0 after one second, so retryTime shows 30 down to 0 and checks run at sec
        // 0, 5, 10, 15, 20, 25 and 30, seven in all. takeUntil passes 30 and then completes.
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .doOnSubscribe { retryBlock.set(true) }
                .doOnNext { sec ->
                    retryTime.set((30 - sec))
                    if (sec % 5 == 0L) proceedCheck()
                }
                .takeUntil { it == 30L }
                .doOnComplete { retryBlock.set(false) }
                .doOnDispose {
                    retryTime.set(0)
                    retryBlock.set(false)
                }
                .subscribe()
        addDisposable(disposable, DISPOSABLE_TIMER)
    }

    fun proceedCheck() {
        // This is true when no check has been made or the last one is disposed, so a tick that
        // lands during an ongoing check is skipped.
        if (checkDisposable?.isDisposed != false) {
            authError.set(false)
            val disposable = interactor.mobileIdCheck(msisdnState)
                    .subscribe(::handleCheckResult, ::handleError)
            checkDisposable = addDisposable(disposable, DISPOSABLE_MOBILE_ID_CHECK)
        }
    }

    /**
     * SUCCESS, EMAIL_INPUT and ERROR stop the countdown. Any other state is ignored, so polling
     * goes on at the next fifth tick.
     */
    fun handleCheckResult(result: MobileIdAuthUseCase.MobileIdCheckState) {
        when (result) {
            MobileIdAuthUseCase.MobileIdCheckState.SUCCESS -> {
                cancel(DISPOSABLE_TIMER)
                successCheckEvent.value = Unit
            }
            MobileIdAuthUseCase.MobileIdCheckState.EMAIL_INPUT -> {
                cancel(DISPOSABLE_TIMER)
                emailInputEvent.value = Unit
            }
            MobileIdAuthUseCase.MobileIdCheckState.ERROR -> {
                cancel(DISPOSABLE_TIMER)
                showError()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Unlike an ERROR result, this leaves the timer running, so the next poll clears authError
     * again.
     */
    fun handleError(t: Throwable) {
        Timber.w("error: ${t.message}")
        showError()
    }

    fun showError() {
        // The analytics event is sent once per error, including each failed poll.
        GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdError, msisdnState)
        authError.set(true)
    }

    companion object {
        private const val DISPOSABLE_MOBILE_ID_CHECK = "mobileIdCheck"
        private const val DISPOSABLE_TIMER = "disposableTimer"
    }
}
