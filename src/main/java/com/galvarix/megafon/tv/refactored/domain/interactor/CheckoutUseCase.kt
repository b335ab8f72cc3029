/*
 * Holds a checkout repository and Firebase and Google analytics cores as public properties. It
 * declares no operations of its own.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository

class CheckoutUseCase(val checkoutRepository: ICheckoutRepository,
                      val firebaseAnalytics: FirebaseAnalyticsCore,
                      val googleAnalytics: GoogleAnalyticsCore) {

    /**
     * The empty companion object lets extension functions be declared on
     * CheckoutUseCase.Companion.
     */
    companion object;
}
