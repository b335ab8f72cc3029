/*
 * Drives the auto-payment offer screen. It turns the user's payment methods into selectable items
 * and creates an autopayment with the selected method. It then polls the autopayment's status
 * until it is active or has failed, reporting progress, errors, a success popup and the active id
 * through LiveData fields. `handlePaymentMethods` should run before `createAutoPayment`; otherwise
 * nothing is selected and no card link id is sent. `contentName` and `titleDialog` must be set
 * before any analytics call.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.offer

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
import com.galvarix.megafon.tv.refactored.ui.checkout.autopayment.paymethods.PaymentMethodItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AutoPaymentViewModel constructor(
    private val contentRepository: ContentRepository,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * Lateinit, so reading it before it is assigned throws `UninitializedPropertyAccessException`;
     * every analytics hit reads both of these.
     */
    lateinit var contentName: String
    lateinit var titleDialog: String

    val liveSuccessPopup: SingleLiveEvent2<GiftPopup> = liveEventOf<GiftPopup>()
    val livePaymentMethod: MutableLiveData<List<PaymentMethodItem>> = liveDataOf<List<PaymentMethodItem>>()
    val liveAutoPaymentResponse = liveDataOf<AutoPaymentResponse>()
    val liveProgress = liveDataOf<Boolean>()
    val liveError = liveEventOf<Throwable>()
    val liveAutopaymentActive = liveDataOf<String>()

    /**
     * Returns the first item flagged as selected, or null if the list has not been set or nothing
     * is selected.
     */
    fun getSelectedPaymentMethod() = livePaymentMethod.value?.find { it.isSelected }

    fun setAutoPaymentResponse(response: AutoPaymentResponse?) {
        liveAutoPaymentResponse.value = response
    }

    /**
     * Selection is a mutable flag on each item, so the list is changed in place and must be
     * re-announced to observers. If `item` is not in the list, no listed item stays selected.
     */
    fun selectPaymentMethod(item: PaymentMethodItem) {
        livePaymentMethod.value?.forEach { paymentMethod ->
            paymentMethod.isSelected = false
        }
        item.isSelected = true
        livePaymentMethod.notifyContentChanged()
    }

    /**
     * Types other than phone and card are dropped. Any new-card entry goes last, and the first
     * item becomes the default selection. Example: a MEGAFON msisdn plus a "Visa" card plus
     * `newCard` gives phone (MF logo, selected), "Visa <pan>", then add-card. An empty list with
     * null `newCard` publishes an empty list with no selection.
     */
    fun handlePaymentMethods(paymentMethods: List<PaymentMethod>, newCard: NewCardLinkInfo?) {
        val items = paymentMethods.mapNotNull {
            when (it) {
                is MsisdnPaymentMethod -> PaymentMethodItem.PhoneItem(
                    if (it.paymentType == PaymentType.MEGAFON) R.drawable.ico_mf_logo else R.drawable.ico_sim_violet,
                    it.msisdn
                )
                is CardPaymentMethod -> PaymentMethodItem.CardItem(
                    when {
                        // Brand names are compared ignoring case; an unmatched brand falls back to
                        // the generic card icon.
                        it.type.equals("Visa", true) -> R.drawable.ico_visa_24
                        it.type.equals("MasterCard", true) -> R.drawable.ico_mastercard_24
                        it.type.equals("Maestro", true) -> R.drawable.ico_maestro_24
                        it.type.equals("Мир", true) -> R.drawable.ico_mir_24
                        else -> R.drawable.ic_payment_card
                    },
                    it.type + " " + it.pan,
                    linkId = it.linkId
                )
                else -> null
            }
        }.toMutableList()
        newCard?.let {
            items.add(
                PaymentMethodItem.NewCardItem(
                    R.drawable.ic_payment_card,
                    resourceProvider.getString(R.string.payment_method_add_card),
                    it
                )
            )
        }
        items.getOrNull(0)?.let { it.isSelected = true }
        livePaymentMethod.value = items
    }

    fun createAutoPayment(
        isAutoPaymentByDate: Boolean,
        packageId: String? = null,
        ownershipType: String? = null,
        paymentType: String? = null
    ) {
        // Builds the event name, e.g. `titleDialog` "T" with `isAutoPaymentByDate` true gives "T |
        // Submit".
        GAHelper.get().buildAppEventHit(titleDialog + " | " + if (isAutoPaymentByDate) "Submit" else "Tap Switch on")
            .setLabel(contentName).send()

        liveProgress.value = true
        val paymentMethod = getSelectedPaymentMethod()
        // Only an existing card supplies a link id; phone and new-card selections send null.
        val newCardLinkId = if (paymentMethod is PaymentMethodItem.CardItem) {
            paymentMethod.linkId
        } else {
            null
        }
        // On success, progress is left on and control passes to status polling with the returned
        // `autopayId`. On failure, progress is cleared and the error is published and logged.
        val subscription = contentRepository.createAutoPayment(
            linkId = newCardLinkId,
            movieId = packageId,
            ownershipType = ownershipType,
            paymentType = paymentType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    checkAutoPayment(response.autopayId)
                },
                { t ->
                    liveProgress.value = false
                    liveError.value = t
                    sendErrorEvent()
                }
            )
        // Uses a different tag from the polling subscription, which is registered and cancelled
        // under "checkAutoPayment".
        addDisposable(subscription, "createAutoPayment")
    }

    // Polls the autopayment status until it becomes active or fails
    fun checkAutoPayment(id: String) {
        liveProgress.value = true
        // Asks for the status after 1 s and then every 3 s (1 s, 4 s, 7 s, …). Statuses other than
        // ACTIVE or ERROR keep the polling going, with no attempt limit.
        val disposable = Observable.interval(1, 3, TimeUnit.SECONDS)
            .flatMapSingle { contentRepository.statusAutoPayment(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { liveProgress.value = false }
            .subscribe({ response ->
                when (response.status) {
                    AutoPaymentStatusResponse.Status.ACTIVE -> {
                        GAHelper.get().buildAppEventHit(titleDialog + " | " + "Success")
                            .setLabel(contentName).send()
                        // The popup is optional; `liveAutopaymentActive` is set either way.
                        response.getPopup()?.let {
                            liveSuccessPopup.value = it
                        }
                        liveAutopaymentActive.value = id
                        cancel("checkAutoPayment")
                    }
                    AutoPaymentStatusResponse.Status.ERROR -> {
                        // Wraps the autopayment id so observers can tell a rejected autopayment
                        // from a transport error.
                        liveError.value = AutoPaymentFailedException(id)
                        sendErrorEvent()
                        cancel("checkAutoPayment")
                    }
                    else -> {}
                }
            }, { t ->
                liveError.value = t
                // A stream error ends the interval, so polling stops here without reaching ACTIVE
                // or ERROR.
                sendErrorEvent()
            })
        addDisposable(disposable, "checkAutoPayment")
    }

    /**
     * Shared by the create-failure, status-ERROR and polling-error paths.
     */
    fun sendErrorEvent() {
        GAHelper.get().buildAppEventHit(titleDialog + " | " + "Error")
            .setLabel(contentName).send()
    }

}
