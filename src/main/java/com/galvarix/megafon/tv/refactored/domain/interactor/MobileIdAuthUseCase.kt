/*
 * Wraps the repository's mobile id endpoints: one sends the msisdn for a chosen auth type, and the
 * other fetches the check result and maps it to a MobileIdCheckState. On ACCEPTED it passes the
 * response to AuthManager and sends login or registration analytics. The exception is a
 * not-registered number that still has no receipt email, which stops at EMAIL_INPUT before any of
 * that happens. Both methods return streams with applySchedulers applied.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.model.entity.user.MobileIdCheckResult
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler
import com.galvarix.megafon.tv.utils.extension.model.toMobileIdAuthType

import io.reactivex.Observable
import io.reactivex.Single

class MobileIdAuthUseCase constructor(
    private val contentRepository: ContentRepository,
    executionThread: ExecutionThread,
    postExecutionThread: PostExecutionThread
) : BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Check msisdn with one of mobile id methods
     */
    fun checkMobileIdMsisdn(msisdn: String, authType: MobileIdAuthType): Single<Unit> {
        // An unsuccessful HTTP response becomes a BmpApiException thrown inside doOnSuccess, which
        // RxJava delivers as onError. A successful response is reduced to Unit and its body is
        // dropped.
        return contentRepository.checkMobileIdMsisdn(msisdn, authType)
                .doOnSuccess { if (!it.isSuccessful) throw BmpApiException(BmpApiErrorHandler.getErrorFromResponse(it)) }
                .map { Unit }
                .applySchedulers()
    }

    /**
     * Check the current status of mobile id authorization
     */
    fun mobileIdCheck(msisdnState: CheckMsisdnUseCase.MsisdnState): Observable<MobileIdCheckState> {

        // The repository call yields one response, so each subscription makes one request and
        // emits one state.
        return contentRepository.mobileIdCheck()
                .toObservable()
                .map {
                    // A null body throws NullPointerException inside map, which arrives as onError
                    // rather than as the ERROR state.
                    when (it.body()!!.status) {
                        MobileIdCheckResult.Status.DECLINED,
                        MobileIdCheckResult.Status.UNKNOWN -> MobileIdCheckState.ERROR
                        MobileIdCheckResult.Status.IN_PROGRESS -> MobileIdCheckState.PROGRESS
                        MobileIdCheckResult.Status.ACCEPTED -> {
                            with(it.body()!!.householdContext!!) {
                                // Example: NOT_REGISTERED with a null or empty receiptEmail
                                // returns EMAIL_INPUT, so AuthManager is not called and no events
                                // are sent. A registered number, or one that has an email, goes on
                                // to SUCCESS. A null householdContext throws on the line above.
                                if (msisdnState == CheckMsisdnUseCase.MsisdnState.NOT_REGISTERED && (receiptContacts.receiptEmail.isNullOrEmpty())) {
                                    return@map MobileIdCheckState.EMAIL_INPUT
                                }
                            }

                            AuthManager.get().onMobileIdAuthSuccess(it)

                            // The msisdn state picks the event pair. A LOGIN mapping sends login
                            // events and any other type sends registration events, both tagged
                            // with the household id.
                            if (msisdnState.toMobileIdAuthType() == MobileIdAuthType.LOGIN) {
                                GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdLoginSuccess, msisdnState)
                                YmetricaHelper.get().sendMobileIdLoginSuccess(it.body()!!.householdContext!!.id)
                            } else {
                                GAHelper.get().sendMobileIdEvent(GAHelper.Action.MobileIdRegistrationSuccess, msisdnState)
                                YmetricaHelper.get().sendMobileIdRegistrationSuccess(it.body()!!.householdContext!!.id)
                            }

                            return@map MobileIdCheckState.SUCCESS
                        }
                    }
                }
                .applySchedulers()
    }

    /**
     * ERROR stands for both the DECLINED and UNKNOWN statuses, and PROGRESS for IN_PROGRESS.
     */
    enum class MobileIdCheckState {
        SUCCESS, EMAIL_INPUT, PROGRESS, ERROR
    }

}
