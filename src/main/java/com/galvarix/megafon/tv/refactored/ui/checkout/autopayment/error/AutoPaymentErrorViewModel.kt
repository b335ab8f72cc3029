/*
 * Runs the repository's auto payment check off the main thread and publishes the outcome through
 * two LiveData fields. Each call sets progress true, subscribes on io, observes on main, and
 * clears progress in doFinally on success or failure. Success stores the response body; failure is
 * only logged, so observers see progress end with no new response.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.error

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

    val liveAutoPayment: MutableLiveData<AutoPaymentResponse> = liveDataOf<AutoPaymentResponse>()
    val liveProgress: MutableLiveData<Boolean> = liveDataOf<Boolean>()

    fun checkAutoPayment(orderId: Int) {
        // Set through value, so the call must come from the main thread, as the fragment's click
        // handler does.
        liveProgress.value = true
        addDisposable(
            contentRepository.checkAutoPayment(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { liveProgress.value = false }
                .subscribe({ liveAutoPayment.value = it.body() },
                    { Timber.e(it) }),
            "checkAutoPayment"
        )
    }

    fun checkAutoPayment(packageId: String?, ownershipType: String?, paymentType: String?) {
        // If any of the three is null nothing runs: no progress is shown and no request is made.
        if (packageId != null && ownershipType != null && paymentType != null) {
            liveProgress.value = true
            addDisposable(
                contentRepository.checkAutoPayment(packageId, ownershipType, paymentType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { liveProgress.value = false }
                    .subscribe({ liveAutoPayment.value = it.body() },
                        { Timber.e(it) }),
                "loadAutoPayment")
        }
    }
}
