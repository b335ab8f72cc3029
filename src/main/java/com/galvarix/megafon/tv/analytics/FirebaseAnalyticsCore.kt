/*
 * Contract for an analytics backend. It covers generic user properties and events, plus dedicated
 * calls for player progress, login and registration, purchases, content details, ratings,
 * favorites, push messages, onboarding and support taps.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus

interface FirebaseAnalyticsCore {
    fun setUserProperty(name: String, value: String?)
    /**
     * The label defaults to null, so callers may send an action alone.
     */
    fun sendEvent(action: String, label: String? = null)

    fun sendEventPlayerStartWatch()
    fun sendEventPlayerWatch2min()

    fun sendLoginEvent(auto: Boolean)
    fun sendRegistrationEvent(auto: Boolean)

    fun sendPackageUnsubscribeEvent()

    fun sendTapPurchaseButtonEvent(buttonTitle: String, purchaseData: PurchaseAnalyticsData)
    fun sendTransactionCompletedEvent(purchaseData: PurchaseAnalyticsData)
    /**
     * Status is nullable, so details can be reported before ownership is known.
     */
    fun sendProductDetailsEvent(content: BaseContent, status: OwnershipStatus?)

    fun sendOnCatalogClick(isFromMenu: Boolean)

    fun sendDetailsLikeClick()
    fun sendDetailsDislikeClick()
    fun sendAddFavoriteClick()
    fun sendDetailsOfflineClick()

    fun sendPushMessageOpened(pushId: String)
    /**
     * Receipt reports whether the app was in the background, while opening reports only the push
     * id.
     */
    fun sendPushMessageReceived(pushId: String, appInBackground: Boolean)

    fun sendMegafonUserOnboardingEvent()

    fun sendTapSupportCallEvent()
    fun sendTapSupportWriteEvent()
}
