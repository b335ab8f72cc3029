/*
 * Sends registration, purchase and two-minute-watch events to the Facebook app events logger. On
 * television devices no logger is built and every public entry point returns at once. A completed
 * purchase fans out: a paid subscription also sends the standard subscribe event, every
 * subscription sends a custom event, and every order logs a purchase. Money values come from
 * order.amount divided by 100. Content labels come from getContentCategory, and custom event names
 * from FacebookAnalyticsEvents.
 */
package com.galvarix.megafon.tv.analytics.facebook

import android.content.Context
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.fasterxml.jackson.annotation.JsonProperty
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.JsonUtils
import java.math.BigDecimal
import java.util.Currency

object FacebookAnalytics {
    /**
     * Set when the object is first touched, so AppInstance must already hold an app context by
     * then.
     */
    private val context: Context = AppInstance.getAppContext()
    private val disabled = AppUtils.isTelevision()
    /**
     * Null on television. Every send below uses a safe call, so the send helpers that skip the
     * disabled check still send nothing there.
     */
    val logger: AppEventsLogger? = if (disabled) null
    else AppEventsLogger.newLogger(context)

    /**
     * Событие о регистрации пользователя.
     *
     * @param transparent Признак скрытой регистрации.
     */
    @JvmStatic
    fun logRegistrationEvent(transparent: Boolean) {
        if (disabled) return
        val fbParams = bundleOf(
            "fb_registration_method" to if (transparent) "autoregistration" else "standart_registration")
        logger?.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, fbParams)
    }

    /**
     * Событие о покупке фильма или подписки.
     */
    @JvmStatic
    fun logPurchaseCompleted(contentId: String, contentName: String, contentKind: ContentKind, order: Order) {
        if (disabled) return
        // A subscription order can produce up to three events: subscribe, custom subscription and
        // purchase. Any other order produces only the purchase.
        if (order.ownershipType.isSubscription) {
            if (order.ownershipType.isPaidSubscription()) {
                //шлем событие о подписке
                sendPaidSubscriptionEvent(order)
            }
            //Шлем общее событие о подписке + тнб
            sendCommonSubscriptionEvent(contentName, contentKind, order)
        }
        // Runs for every order, whether it is a subscription or not.
        sendTransactionPaymentEvent(contentId, contentKind, order)
    }

    /**
     * Событие о просмотре контента 2 мин.
     */
    @JvmStatic
    fun logWatch2Min(analyticsData: PlaybackAnalyticsData) {
        if (disabled) return
        // Read from the current profile at call time, so the household must already be loaded.
        val userId = UserProfileManager.get().profileData.household.id
        // Stays empty for any analytics data that is neither Movie nor Series, and is still sent.
        var contentType = ""
        when (analyticsData) {
            is PlaybackAnalyticsData.Movie -> {
                contentType = "Фильм"
            }
            is PlaybackAnalyticsData.Series -> {
                contentType = "Сериал"
            }
            else -> {}
        }
        val fbParams = bundleOf("userId" to userId, "contentType" to contentType,
            "productName" to analyticsData.gaPlaybackContentName)
        logger?.logEvent(FacebookAnalyticsEvents.Play2min.eventName, fbParams)
    }

    fun sendCommonSubscriptionEvent(contentName: String, contentKind: ContentKind, order: Order) {
        val orderType = getContentCategory(contentKind)
        val price = (order.amount / 100).toString()
        // Only PROMO_SUBSCRIPTION is marked as TnB; every other ownership type sends "none".
        val tnb = if (order.ownershipType == OwnershipType.PROMO_SUBSCRIPTION) "TnB" else "none"
        val userId = UserProfileManager.get().profileData.household.id
        // Uses the same test that decides whether the subscribe event goes out, so "1" matches
        // that event.
        val paid = if (order.ownershipType.isPaidSubscription()) "1" else "0"
        val fbParams = bundleOf("fb_order_id" to order.id.toString(), "price" to price, "tnb" to tnb,
            "contentType" to orderType, "productName" to contentName, "userId" to userId, "paid" to paid)
        logger?.logEvent(FacebookAnalyticsEvents.Subscription.eventName, fbParams)
    }

    fun sendPaidSubscriptionEvent(order: Order) {
        val params = bundleOf(AppEventsConstants.EVENT_PARAM_ORDER_ID to order.id.toString(),
            AppEventsConstants.EVENT_PARAM_CURRENCY to "RUB")
        // Dividing by 100.0 forces floating-point division, so an amount of 19950 gives a cost of
        // 199.5.
        val cost = order.amount / 100.0
        logger?.logEvent(AppEventsConstants.EVENT_NAME_SUBSCRIBE, cost, params)
    }

    fun sendTransactionPaymentEvent(contentId: String, contentKind: ContentKind, order: Order) {
        val orderType = getContentCategory(contentKind)
        // One content object is turned into JSON and wrapped in brackets, which makes a
        // one-element array. Its quantity defaults to 1.
        val contents = AnalyticsContentParam(contentId)
        val params = bundleOf(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to orderType,
            AppEventsConstants.EVENT_PARAM_CONTENT to "[${JsonUtils.toJson(contents)}]")
        // The division by 100 happens before the value becomes a double and then a BigDecimal.
        val purchaseAmount = BigDecimal.valueOf((order.amount / 100).toDouble())
        logger?.logPurchase(purchaseAmount, Currency.getInstance("RUB"), params)
    }

    /**
     * Only daily-charge and card-payment subscriptions count as paid, so promo subscriptions do
     * not.
     */
    fun OwnershipType.isPaidSubscription() = this == OwnershipType.SUBSCRIPTION_DAILY_CHARGE ||
            this == OwnershipType.SUBSCRIPTION_CARD_PAYMENT

    fun getContentCategory(contentKind: ContentKind) =
            when (contentKind) {
                // Each kind maps to its own singular label. MixedEst shares the Mixed label, and
                // any other kind sends "-".
                ContentKind.Film ->
                    ContentKind.Film.toStringSingle(false)
                ContentKind.Series ->
                    ContentKind.Series.toStringSingle(false)
                ContentKind.ChannelsGroup ->
                    ContentKind.ChannelsGroup.toStringSingle(false)
                ContentKind.SeasonsGroup ->
                    ContentKind.SeasonsGroup.toStringSingle(false)
                ContentKind.Mixed,
                ContentKind.MixedEst ->
                    ContentKind.Mixed.toStringSingle(false)
                else -> "-"
            }

    /**
     * The getter annotations mark both properties for Jackson, so id and quantity both appear in
     * the JSON.
     */
    data class AnalyticsContentParam(
        @get:JsonProperty
        val id: String,
        @get:JsonProperty
        val quantity: Int = 1
    )

    /**
     * Because the class is sealed, the custom event names are limited to these two objects.
     */
    sealed class FacebookAnalyticsEvents(val eventName: String) {
        object Subscription: FacebookAnalyticsEvents("CustomEventSubscribe")
        object Play2min: FacebookAnalyticsEvents("CustomEventPlay2min")
    }
}
