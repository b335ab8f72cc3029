/*
 * Runs promo code checks and activations through the interactor and publishes each outcome through
 * LiveData for the dialog to observe. Both request methods set liveProgress to true before
 * subscribing, and doFinally sets it back to false on success or error. Each subscription is
 * registered with addDisposable under its own fixed key. Errors carrying a BMP API error go to
 * BmpApiErrorHandler with the RESTART_SESSION policy, except a 403 or 404 during a check, whose
 * text is shown directly. Any other error shows a generic activation message.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.entity.Promocode
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.domain.interactor.PromoCodeInteractor
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler
import com.galvarix.megafon.tv.utils.ResHelper
import timber.log.Timber

class PromoCodeViewModel(
    private val promoCodeInteractor: PromoCodeInteractor,
    private val googleAnalytics: GoogleAnalyticsCore
) : BaseViewModel() {

    /**
     * Holds the code as the user typed it, paired with the parsed result, because the request
     * itself receives the URI-encoded form.
     */
    val liveCheckPromoCodeResponse: MutableLiveData<Pair<String, Promocode>> = liveDataOf()
    val liveActivatePromoCodeResponseLive: MutableLiveData<Popup> = liveDataOf()
    val liveResponseError: MutableLiveData<String> = liveDataOf()
    val liveProgress: MutableLiveData<Boolean> = liveDataOf()

    fun sendScreenViewEvent() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.PromocodeEnter)
    }

    fun activatePromoCode(promoCode: String) {
        liveProgress.value = true
        addDisposable(promoCodeInteractor.activatePromoCode(promoCode)
            .doFinally { liveProgress.value = false }
            .subscribe({ data ->
                liveActivatePromoCodeResponseLive.value = data
                // The activation analytics event is sent only on success, after the popup is
                // published.
                googleAnalytics.sendPromocodeActivated(promoCode)
            }, { error ->
                Timber.e(error)
                // The error text is reached only through a BmpApiException that carries a non-null
                // bmpApiError; any other throwable falls through to the generic string.
                val bmpApiError = (error as? BmpApiException)?.bmpApiError
                if (bmpApiError != null) {
                    BmpApiErrorHandler.processError(bmpApiError, BmpApiErrorHandler.AuthErrorHandlePolicy.RESTART_SESSION)
                } else {
                    liveResponseError.value =
                            ResHelper.getString(R.string.promotion_code_activation_error)
                }
            }), "activatePromoCodeById")
    }

    fun checkPromoCode(promoCode: String) {
        liveProgress.value = true
        // Encoded so that reserved characters survive in the request, for example a space becomes
        // %20.
        addDisposable(promoCodeInteractor.checkPromoCode(Uri.encode(promoCode))
            .doFinally { liveProgress.value = false }
            .subscribe({ promocode ->
                liveCheckPromoCodeResponse.value = Pair(promoCode, promocode)
            }, { error ->
                Timber.e(error)
                val bmpApiError = (error as? BmpApiException)?.bmpApiError
                if (bmpApiError != null) {
                    // 403 and 404 carry a message meant for the user
                    if (bmpApiError.errorClass == 403
                            || bmpApiError.errorClass == 404) {
                        // A 403 or 404 shows the server's own text instead of going through the
                        // global handler.
                        liveResponseError.value = bmpApiError.errorText
                    } else BmpApiErrorHandler.processError(bmpApiError, BmpApiErrorHandler.AuthErrorHandlePolicy.RESTART_SESSION)
                } else {
                    liveResponseError.value =
                            ResHelper.getString(R.string.promotion_code_activation_error)
                }
            }), "checkPromoCodeById")
        // Sent right after subscribing, so it is logged for every tap whatever the request's
        // outcome.
        googleAnalytics.sendTapPromocodeActivate(promoCode)
    }
}
