/*
 * Reports user actions to Firebase Analytics: each send method builds a parameter bundle under a
 * fixed event name and hands it to a sendEvent overload, which refreshes the Firebase user id from
 * the current household before logging. Purchase completion fans out into a generic event plus
 * type-specific ones, and push events first decode a Base64 JSON payload into PushId.
 */
package com.galvarix.megafon.tv.analytics

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Base64
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.firebase.analytics.FirebaseAnalytics
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipStatus
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.JsonUtils

class FirebaseAnalyticsHelper : FirebaseAnalyticsCore {
    @SuppressLint("MissingPermission")
    val analytics = FirebaseAnalytics.getInstance(AppInstance.getAppContext())

    init {
        // This is read once at construction, so a GoogleServicesDisabled event that occurs later
        // does not change collection for an existing helper.
        analytics.setAnalyticsCollectionEnabled(!OneShotEvent.GoogleServicesDisabled.isOccurred())
    }

    /**
     * Looked up on every access, so events carry whichever household is current; it is null when
     * the profile has no household.
     */
    val userId: String?
        get() = UserProfileManager.get().household?.id

    /**
     * Builds the view_item payload solely from the content via setProductParams.
     */
    override fun sendProductDetailsEvent(content: BaseContent, status: OwnershipStatus?) {
        val eventParams = bundleOf()
        setProductParams(eventParams, content)
        sendEvent("view_item", eventParams)
    }

    override fun sendTapPurchaseButtonEvent(buttonTitle: String, purchaseData: PurchaseAnalyticsData) {
        // Price is sent as text with a currency suffix, e.g. productPrice 199 becomes "199 руб";
        // user_id may be null when no household is known.
        sendEvent(
            "add_to_cart",
            bundleOf(
                "type" to purchaseData.purchaseType.name,
                "button" to buttonTitle,
                "product_name" to purchaseData.productName,
                "product_price" to "${purchaseData.productPrice} руб",
                "user_id" to userId,
            )
        )
    }

    override fun sendTransactionCompletedEvent(purchaseData: PurchaseAnalyticsData) {
        // Always logged first, so every completed transaction produces ecommerce_purchase plus at
        // most two type-specific events; other purchase types stop here through the empty else
        // branch.
        sendEvent(
            "ecommerce_purchase",
            bundleOf(
                "type" to purchaseData.purchaseType.name,
                "payment_method" to purchaseData.paymentMethod?.name,
                "product_name" to purchaseData.productName,
                "product_price" to "${purchaseData.productPrice} руб",
                "user_id" to userId,
            )
        )

        when (purchaseData.purchaseType) {
            PurchaseType.rent -> {
                sendEvent(
                    "rent",
                    bundleOf(
                        "product_name" to purchaseData.productName,
                        "product_price" to "${purchaseData.productPrice} руб",
                        "period" to "48 часов",
                        "user_id" to userId,
                    )
                )
            }

            PurchaseType.subscription -> {
                val data = bundleOf(
                    "product_name" to purchaseData.productName,
                    "product_price" to "${purchaseData.productPrice} руб",
                    "tnb_period" to purchaseData.promoPeriod,
                    "user_id" to userId,
                )

                sendEvent("subscription", data)

                // A positive promoPeriod marks a trial: promoPeriod 7 logs subscription then
                // subscription_unpayed, while 0 logs subscription then subscription_payed, both
                // with the same bundle.
                if (purchaseData.promoPeriod > 0) {
                    sendEvent("subscription_unpayed", data)
                } else {
                    sendEvent("subscription_payed", data)
                }
            }

            PurchaseType.purchase -> {
                sendEvent(
                    "purchase",
                    bundleOf(
                        "product_name" to purchaseData.productName,
                        "product_price" to "${purchaseData.productPrice} руб",
                        "user_id" to userId,
                    )
                )
            }
            else -> {}
        }
    }

    override fun sendEventPlayerStartWatch() {
        sendEvent("start_watch")
    }

    override fun sendEventPlayerWatch2min() {
        sendEvent("watch_2min")
    }

    override fun sendPackageUnsubscribeEvent() {
        sendEvent("unsubscribe")
    }

    override fun sendTapSupportCallEvent() {
        sendEvent("call_to_support")
    }

    override fun sendTapSupportWriteEvent() {
        sendEvent("write_to_support")
    }

    override fun sendRegistrationEvent(auto: Boolean) {
        sendEvent("Registration", bundleOf("method" to if (auto) "auto" else "default"))
    }

    override fun sendLoginEvent(auto: Boolean) {
        sendEvent("login", bundleOf("method" to if (auto) "auto" else "default"))
    }

    override fun sendOnCatalogClick(isFromMenu: Boolean) {
        sendEvent("catalog_click", if (isFromMenu) "menu" else "new_catalog")
    }

    override fun sendAddFavoriteClick() {
        sendEvent("bottom_function", "favorite")
    }

    override fun sendDetailsOfflineClick() {
        sendEvent("bottom_function", "download")
    }

    override fun sendDetailsLikeClick() {
        sendEvent("bottom_function", "like")
    }

    override fun sendDetailsDislikeClick() {
        sendEvent("bottom_function", "dislike")
    }

    override fun sendMegafonUserOnboardingEvent() {
        sendEvent("megafon_user")
    }

    override fun sendPushMessageReceived(pushId: String, appInBackground: Boolean) {
        // pushId is Base64 of a JSON object with push_id and type; malformed Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        val pushIdHash = Base64.decode(pushId, Base64.DEFAULT)
        // Bytes become text with the platform default charset before parsing; a null result means
        // no event is sent.
        val pushIdEntity = JsonUtils.fromJson(String(pushIdHash), PushId::class.java)
        if (pushIdEntity != null) {
            val eventParams = bundleOf(
                "eventLabel" to pushIdEntity.type,
                "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                "push_id" to pushIdEntity.id
            )
            eventParams?.let {
                // Background delivery is reported as push_received, foreground delivery as
                // push_received_no_display.
                sendEvent(if (appInBackground) "push_received" else "push_received_no_display", it)
            }
        }
    }

    override fun sendPushMessageOpened(pushId: String) {
        // Same decoding as sendPushMessageReceived, with the same exception on malformed Base64
        // and no event on unparseable JSON.
        val pushIdHash = Base64.decode(pushId, Base64.DEFAULT)
        val pushIdEntity = JsonUtils.fromJson(String(pushIdHash), PushId::class.java)
        if (pushIdEntity != null) {
            val eventParams = bundleOf(
                "eventLabel" to pushIdEntity.type,
                "timestamp" to (System.currentTimeMillis() / 1000).toString(),
                "push_id" to pushIdEntity.id
            )
            eventParams?.let { sendEvent("push_opened", it) }
        }
    }

    override fun sendEvent(action: String, label: String?) {
        setAnalyticParams()
        // Null and empty labels both become a null eventLabel; e.g. sendOnCatalogClick(true) logs
        // catalog_click with eventLabel "menu".
        val params = bundleOf("eventLabel" to if (label.isNullOrEmpty()) null else label)
        analytics.logEvent(action, params)
    }

    fun sendEvent(action: String, params: Bundle) {
        setAnalyticParams()
        analytics.logEvent(action, params)
    }

    override fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }

    fun setAnalyticParams() {
        // Skipped when there is no household, so in that case this call sets no user id.
        userId?.let { analytics.setUserId(it) }
    }

    fun setProductParams(bundle: Bundle, content: BaseContent) {
        bundle.putString("item_id", content.id)
        bundle.putString("item_name", content.name)
        // item_category is added only when the content has a kind.
        content.kind?.let { bundle.putString("item_category", it.toStringSingle(true)) }
    }

    /**
     * Jackson mapping for the decoded push payload; both fields are non-null String properties.
     */
    data class PushId(
        @JsonProperty("push_id") val id: String,
        @JsonProperty("type") val type: String
    )

    companion object {
    }
}
