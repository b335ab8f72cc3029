/*
 * Groups the login screen's steps behind one object and hands each to a use case that shares the
 * execution and post-execution threads. Transparent authorization and the device msisdn check both
 * first write the transparent-auth enabled flag, true and false respectively. Only then, through
 * flatMap, do they start the authorization or the traffic check, so the flag change always comes
 * before the second request. Msisdn and mobile id calls are passed straight through to their use
 * cases.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.user.MobileIdAuthType
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor

import io.reactivex.Observable
import io.reactivex.Single

class LoginInputInteractor(
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val transparentAuthorizeUseCase: TransparentAuthorizeUseCase,
        private val transparentAuthEnabledUseCase: TransparentAuthEnabledUseCase,
        private val mobileIdAuthUseCase: MobileIdAuthUseCase,
        private val checkMsisdnUseCase: CheckMsisdnUseCase,
        private val trafficCheckUseCase: TrafficCheckUseCase,
        private val registerByOnlyMsisdnUseCase: RegisterByOnlyMsisdnUseCase
) : BaseInteractor(executionThread, postExecutionThread) {

    /**
     * Enable transparent authorization and then perform it
     */
    fun performTransparentAuthorization(): Observable<Boolean> =
            transparentAuthEnabledUseCase.buildUseCaseObservable(TransparentAuthEnabledUseCase.Params.forEnabled(true))
                    .flatMap { transparentAuthorizeUseCase.buildUseCaseObservable(TransparentAuthorizeUseCase.Params()) }
                    .applySchedulers()

    /**
     * Check user's msisdn
     */
    fun checkMsisdn(msisdn: String): Observable<CheckMsisdnUseCase.MsisdnState> {
        // Goes through the use case's execute entry point rather than buildUseCaseObservable, and
        // this method adds no applySchedulers of its own.
        return checkMsisdnUseCase.execute(CheckMsisdnUseCase.Params.forMsisdn(msisdn))
    }

    /**
     * Check msisdn with one of mobile id methods
     */
    fun checkMobileIdMsisdn(msisdn: String, authType: MobileIdAuthType): Single<Unit> {
        // The returned Single already has the mobile id use case's schedulers applied, so nothing
        // is added here.
        return mobileIdAuthUseCase.checkMobileIdMsisdn(msisdn, authType)
    }

    /**
     * Check the current status of mobile id authorization
     */
    fun mobileIdCheck(msisdnState: CheckMsisdnUseCase.MsisdnState): Observable<MobileIdAuthUseCase.MobileIdCheckState> {
        return mobileIdAuthUseCase.mobileIdCheck(msisdnState)
    }

    /**
     * Disables transparent auth before running the traffic check. Unlike
     * performTransparentAuthorization, no schedulers are applied at this level.
     */
    fun checkDeviceMsisdn(): Observable<Boolean> {
        // flatMap starts the traffic check once for each value the flag update emits; if that
        // update emits nothing, no check is made.
        return transparentAuthEnabledUseCase.buildUseCaseObservable(TransparentAuthEnabledUseCase.Params.forEnabled(false))
                .flatMap { trafficCheckUseCase.buildUseCaseObservable(TrafficCheckUseCase.Params()) }
    }
}
