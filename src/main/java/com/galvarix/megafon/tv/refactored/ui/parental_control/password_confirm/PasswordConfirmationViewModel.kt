/*
 * Backs a parental-control password prompt. It checks an entered password through
 * ContentRepository and publishes the outcome, a busy flag, the parental lock state and a
 * per-second countdown as LiveData for the screen to observe. A password check sets
 * progressCheckLive, runs the repository call off the main thread and maps a success or a BMP
 * error code to a CheckPasswordResponse. Lock changes arrive from the app's Otto bus; an observer
 * is registered at construction and unregistered in onCleared. The class also builds the analytics
 * label and the localized description for the action being confirmed.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.password_confirm

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingAction
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingPayNow
import com.galvarix.megafon.tv.refactored.ui.parental_control.actions.PendingPurchase
import com.galvarix.megafon.tv.refactored.ui.parental_control.models.CheckPasswordResponse
import com.galvarix.megafon.tv.refactored.ui.parental_control.models.Confirmed
import com.galvarix.megafon.tv.refactored.ui.parental_control.models.Timeout
import com.galvarix.megafon.tv.refactored.ui.parental_control.models.WrongPassword
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpAuthError
import com.galvarix.megafon.tv.rest.bmp.request_body.PasswordCredentials
import com.galvarix.megafon.tv.utils.ResHelper
import com.squareup.otto.Subscribe

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PasswordConfirmationViewModel(
    private val contentRepository: ContentRepository
) : BaseViewModel() {

    private val lockStatusObserver = object {
        @Subscribe
        fun onLockStateChanged(e: ParentalControlManager.LockStateChangedEvent) {
            lockStatusLive.value = e.isLocked
        }
    }

    /**
     * One-shot result of the latest checkPassword: Confirmed, WrongPassword or Timeout.
     */
    val checkPasswordResponseLive = liveEventOf<CheckPasswordResponse>()

    val lockStatusLive = liveEventOf<Boolean>()

    /**
     * Remaining seconds of the countdown started by startResentCountdown; holds 0 until one runs.
     */
    val secondsLeftLive = liveDataOf(0L)

    /**
     * True from the start of checkPassword until its call succeeds, fails or is disposed.
     */
    val progressCheckLive = liveDataOf(false)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the LiveData the
     * observer writes to already exist when it is registered.
     */
    init {
        EventBusProvider.getInstance().register(lockStatusObserver)
    }

    /**
     * The analytics label is the package name of a PendingPurchase, or "-" for a null action, any
     * other action type, or a purchase with no package name.
     */
    fun getPendingConfirmationEventLabel(actionFromArg: PendingAction?): String {
        return when (actionFromArg) {
            is PendingPurchase -> actionFromArg.packageName ?: "-"
            else -> "-"
        }
    }

    /**
     * A PendingPayNow gets its info, or "" if that is missing. Other non-purchase actions get "".
     * A purchase with no payload or no prices, or an empty prices list, gets null.
     */
    fun getPendingConfirmationDescription(action: PendingAction): String? {
        if (action is PendingPayNow)
            return action.info ?: ""
        if (action !is PendingPurchase)
            return ""

        // Only the first price is used; a purchase whose payload, prices or first element is
        // missing ends here with null.
        val price = action.payload?.prices?.firstOrNull() ?: return null
        // Branches are tried in order: subscription types, then bundle or promo rent, lifetime
        // purchase, rent, and finally generic purchase text. So a price with BUNDLE payment that
        // is also a rent gets the bundle text.
        return when {
            price.ownershipType.isSubscription -> {
                // payload is known to be non-null here because a price was read from it above; the
                // service flag only chooses between service and package wording.
                val isService = ContentPackage.isService(action.payload.packageId)
                when (price.ownershipType) {
                    OwnershipType.SUBSCRIPTION_DAILY_CHARGE -> {
                        ResHelper.getString(
                            if (isService) R.string.pc_billing_confirmation_title_format_subscribe_service else R.string.pc_billing_confirmation_title_format_subscribe_package,
                            action.packageName,
                            price.amountRub
                        )
                    }

                    OwnershipType.SUBSCRIPTION_CARD_PAYMENT -> {
                        // The payment interval is passed both as the plural count and as the
                        // format argument, so an interval of 30 selects the plural form for 30 and
                        // prints 30.
                        val daysWithMonth = ResHelper.getQuantityString(
                            R.plurals.days,
                            price.paymentIntervalDays,
                            price.paymentIntervalDays
                        )
                        ResHelper.getString(
                            if (isService) R.string.pc_billing_confirmation_title_format_subsn_service else R.string.pc_billing_confirmation_title_format_subsn_package,
                            action.packageName,
                            price.amountRub,
                            daysWithMonth
                        )
                    }

                    OwnershipType.PROMO_SUBSCRIPTION -> {
                        ResHelper.getString(
                            if (isService) R.string.pc_billing_confirmation_title_format_subspromo_service else R.string.pc_billing_confirmation_title_format_subspromo_package,
                            action.packageName,
                        )
                    }

                    else -> {
                        ResHelper.getString(
                            if (isService) R.string.pc_billing_confirmation_title_format_fallback_subs_service else R.string.pc_billing_confirmation_title_format_fallback_subs_package,
                            action.packageName
                        )
                    }

                }
            }

            price.paymentType == PaymentType.BUNDLE || price.ownershipType == OwnershipType.PROMO_RENT ->
                ResHelper.getString(
                    R.string.pc_billing_confirmation_title_format_bundle,
                    action.packageName,
                    price.amountRub
                )

            price.ownershipType == OwnershipType.LIFETIME_PURCHASE ->
                ResHelper.getString(
                    R.string.pc_billing_confirmation_title_format_buy,
                    action.packageName,
                    price.amountRub
                )

            price.ownershipType.isRent -> ResHelper.getString(
                R.string.pc_billing_confirmation_title_format_rent,
                action.packageName,
                price.amountRub
            )

            else -> ResHelper.getString(
                R.string.pc_billing_confirmation_title_format_fallback_purchase,
                action.packageName,
                price.amountRub
            )
        }
    }

    @SuppressLint("CheckResult")
    fun checkPassword(input: String) {
        progressCheckLive.value = true
        // Runs the check on the io scheduler and delivers the outcome on the main thread, where
        // LiveData values may be set.
        val task = contentRepository
            .checkPasswordCompletable(PasswordCredentials(input))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so the busy flag is cleared in
                // every case.
                progressCheckLive.value = false
            }.subscribe({
                checkPasswordResponseLive.value = Confirmed
            }, {
                // An error that yields no BMP error, or a code other than the two below, publishes
                // no response; only the busy flag changes.
                val bmpApiError = getBmpApiError(it)
                val code = bmpApiError?.code
                // 400005: wrong password; 429001: checks are locked until the timeout passes
                when {
                    code == 400005 -> {
                        checkPasswordResponseLive.value = WrongPassword
                    }

                    code == 429001 -> {
                        // The timeout branch reads the delay from BmpAuthError and hands it to the
                        // screen inside Timeout.
                        val timeout = (bmpApiError as BmpAuthError).timeout!!
                        checkPasswordResponseLive.value = Timeout(timeout)
                    }
                }
            })
        // Registered with the base class under a fixed key.
        addDisposable(task, "check_password_task")
    }

    /**
     * Holds the running countdown; a new countdown or disposeRetrySubs stops it.
     */
    private var sentRetrySubs: Disposable? = null

    fun disposeRetrySubs() {
        sentRetrySubs?.dispose()
    }

    fun startResentCountdown(duration: Int) {
        // Stops any earlier countdown so two never write secondsLeftLive at the same time.
        sentRetrySubs?.dispose()
        // Emits 0 through duration-1, the first value at once and then one per second. For a
        // duration of 3, the value shown goes 2, 1, 0. A duration of 0 emits nothing.
        sentRetrySubs = Observable.intervalRange(0, duration.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                secondsLeftLive.value =
                    duration - 1 - it
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the registration in init, so the bus no longer holds this view model after it
        // is cleared.
        EventBusProvider.getInstance().unregister(lockStatusObserver)
    }

    companion object
}
