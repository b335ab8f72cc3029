/*
 * Drives autopayment setup: it turns payment methods into selectable list items, creates the
 * autopayment and then polls its status. handlePaymentMethods fills livePaymentMethod and marks
 * the first item; selectPaymentMethod moves that mark. createAutoPayment sends the marked item to
 * the repository and, on success, hands the returned id to checkAutoPayment. Results reach the UI
 * through liveProgress, liveError and liveSuccessPopup. contentName must be assigned before any
 * analytics call.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.AutoPaymentResponse
import com.galvarix.megafon.tv.model.entity.AutoPaymentStatusResponse
import com.galvarix.megafon.tv.model.entity.dialogs.GiftPopup
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.MsisdnPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AutoPaymentViewModel(private val contentRepository: ContentRepository, private val resourceProvider: ResourceProvider) :
    BaseViewModel() {

    /**
     * Used as the analytics label in createAutoPayment, in the poll outcomes and in
     * sendErrorEvent; reading it before assignment throws.
     */
    lateinit var contentName: String

    val liveSuccessPopup = liveEventOf<GiftPopup>()

    val livePaymentMethod = liveDataOf<List<PaymentMethodItem>>()
    val liveAutoPaymentResponse = liveDataOf<AutoPaymentResponse>()
    val liveProgress = liveDataOf<Boolean>()
    val liveError = liveEventOf<Throwable>()

    /**
     * Null when no list has been loaded or no item is flagged; if several items are flagged, the
     * first one wins.
     */
    val selectedPaymentMethod get() = livePaymentMethod.value?.firstOrNull { it.isSelected }

    fun setAutoPaymentResponse(autoPaymentResponse: AutoPaymentResponse?) {
        liveAutoPaymentResponse.value = autoPaymentResponse
    }

    fun selectPaymentMethod(item: PaymentMethodItem) {
        // Clears the flags on the current list before marking the item. An item that is not in
        // that list leaves the list with nothing selected.
        livePaymentMethod.value?.forEach { it.isSelected = false }
        item.isSelected = true
        // The items are changed in place, so the LiveData value keeps the same reference; this
        // call tells observers about the change.
        livePaymentMethod.notifyContentChanged()
    }

    fun handlePaymentMethods(
        paymentMethods: List<PaymentMethod>,
        newCard: NewCardLinkInfo?
    ) {
        // Nullable so that unsupported method types can map to null and be dropped at the filter
        // below, while the input order is kept.
        val paymentListResult = mutableListOf<PaymentMethodItem?>()

        paymentMethods.forEach { paymentMethod ->
            paymentListResult.add(
                when (paymentMethod) {
                    is MsisdnPaymentMethod -> {
                        // MEGAFON phone methods get the operator logo; every other phone type gets
                        // the generic SIM icon.
                        val icon = if (paymentMethod.paymentType == PaymentType.MEGAFON) {
                            R.drawable.ico_mf_logo
                        } else {
                            R.drawable.ico_sim_violet
                        }

                        PaymentMethodItem.PhoneItem(
                            imageRes = icon,
                            title = paymentMethod.msisdn
                        )
                    }
                    is CardPaymentMethod -> {
                        // Brand names are matched ignoring case, so "VISA" still gets the Visa
                        // icon; any unknown brand falls back to the generic card icon.
                        val icon = when {
                            paymentMethod.type.equals("Visa", ignoreCase = true) -> R.drawable.ico_visa_24
                            paymentMethod.type.equals("MasterCard", ignoreCase = true) -> R.drawable.ico_mastercard_24
                            paymentMethod.type.equals("Maestro", ignoreCase = true) -> R.drawable.ico_maestro_24
                            paymentMethod.type.equals("Мир", ignoreCase = true) -> R.drawable.ico_mir_24
                            else -> R.drawable.ic_payment_card
                        }

                        PaymentMethodItem.CardItem(
                            icon,
                            "${paymentMethod.type} ${paymentMethod.pan}",
                            linkId = paymentMethod.linkId
                        )
                    }
                    else -> null
                }
            )
        }
        // When link info is present, the add-card entry is appended after all the existing
        // methods.
        if (newCard != null) {

            paymentListResult.add(
                PaymentMethodItem.NewCardItem(
                    imageRes = R.drawable.ic_payment_card,
                    title = resourceProvider.getString(R.string.payment_method_add_card),
                    info = newCard
                ))
        }

        val paymentItems = paymentListResult.filterNotNull()
        // The first item becomes the default selection; an empty result publishes an empty list
        // with nothing selected.
        paymentItems.getOrNull(0)?.isSelected = true
        livePaymentMethod.value = paymentItems
    }

    fun createAutoPayment() {
        GAHelper.get()
            .buildAppEventHit("Enabling autopayment | Tap Switch on")
            .setLabel(contentName)
            .send()
        liveProgress.value = true
        // Only card items carry a linkId, so choosing a phone or the new-card entry passes null to
        // the repository.
        val selectedPayment = selectedPaymentMethod as? PaymentMethodItem.CardItem
        contentRepository.createAutoPayment(selectedPayment?.linkId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Progress is not cleared here, because checkAutoPayment sets it again and keeps
                // it on while polling.
                checkAutoPayment(it.autopayId)
            }, {
                liveProgress.value = false
                liveError.value = it
                sendErrorEvent()
            }).also {
                addDisposable(it, "createAutoPayment")
            }
    }

    fun checkAutoPayment(id: String) {
        liveProgress.value = true
        // Polls the status until it becomes active or fails
        Observable
            .interval(1, 3, TimeUnit.SECONDS)
            .flatMapSingle {
                contentRepository.statusAutoPayment(id)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs when the stream ends with an error or is cancelled, so progress turns off
                // in both cases.
                liveProgress.value = false
            }
            .subscribe({
                when (it.status) {

                    AutoPaymentStatusResponse.Status.ACTIVE -> {
                        GAHelper.get()
                            .buildAppEventHit("Enabling autopayment | Success")
                            .setLabel(contentName)
                            .send()
                        it.popup?.let { popup -> liveSuccessPopup.value = popup }
                        // The tag matches the one used to register the subscription below, so this
                        // stops polling once the status is active.
                        cancel("checkAutoPayment")
                    }
                    AutoPaymentStatusResponse.Status.ERROR -> {
                        // Carries the autopayment id, so the error handler can tell which
                        // autopayment failed.
                        liveError.value = AutoPaymentFailedException(id)
                        sendErrorEvent()
                        cancel("checkAutoPayment")
                    }
                    else -> {}
                }
            }, {
                // A failed status request ends the interval stream, so polling stops here as well
                // and doFinally clears progress.
                liveError.value = it
                sendErrorEvent()
            }).also {
                addDisposable(it, "checkAutoPayment")
            }
    }

    /**
     * Shared by the creation error, the ERROR status and a failed status request.
     */
    fun sendErrorEvent() {
        GAHelper.get()
            .buildAppEventHit("Enabling autopayment | Error")
            .setLabel(contentName)
            .send()
    }
}
