/*
 * Runs the autopayment check for an order off the main thread and exposes progress and result as
 * LiveData. liveProgress turns true when a check starts and false when the request ends. A success
 * posts the response body to liveAutoPayment. A failure is only logged, so liveAutoPayment keeps
 * its previous value.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class AutoPaymentErrorViewModel(
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    val liveAutoPayment: MutableLiveData<AutoPaymentResponse> = liveDataOf()
    val liveProgress: MutableLiveData<Boolean> = liveDataOf()

    fun checkAutoPayment(orderId: Int) {
        liveProgress.value = true
        val disposable = contentRepository.checkAutoPayment(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                liveProgress.value = false
            }
            .subscribe({ response ->
                liveAutoPayment.value = response.body()
            }, { e ->
                Timber.e(e)
            })
        // Registered with the base view model so the subscription can be tied to its lifetime.
        addDisposable(disposable, "checkAutoPayment")
    }
}
