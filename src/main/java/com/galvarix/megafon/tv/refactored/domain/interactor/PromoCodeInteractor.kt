/*
 * Exposes two promo code requests to the repository, each with the interactor's schedulers
 * applied. The check returns a Promocode, and activation returns a Popup.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.model.entity.Promocode
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository

import io.reactivex.Single

class PromoCodeInteractor(
        private val contentRepository: ContentRepository,
        executionThread: ExecutionThread,
        postExecutionThread: PostExecutionThread
) : BaseInteractor(executionThread, postExecutionThread) {
    fun activatePromoCode(promocode: String): Single<Popup> =
            contentRepository.activatePromoCodeSingle(promocode).applySchedulers()

    /**
     * Check and activate are independent; activatePromoCode does not call this first.
     */
    fun checkPromoCode(promocode: String): Single<Promocode> =
            contentRepository.checkPromoCodeSingle(promocode).applySchedulers()
}
