/*
 * Builds Google Analytics event hits for user actions and sends them through the tracker held by
 * GAHelper. The actions are collection scrolls and views, ecommerce product clicks and views, the
 * checkout steps, purchase results, in-app update prompts and promocodes. Each public send method
 * builds an AnalyticEvent and passes it to sendEvent. sendEvent fills the common fields and
 * dimensions in setEvent, adds funnel data in setActionContext, runs an optional lambda that
 * attaches product actions and products, then sets the user id and sends. The checkout path runs
 * add, then checkout step 1, then checkout step 2, then purchase. User state is read from
 * UserProfileManager each time a hit is built.
 */
package com.galvarix.megafon.tv.analytics

import android.os.Build
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutAnalyticsContext
import com.galvarix.megafon.tv.model.entity.purchases.Order
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.model.entity.user.Hypothesis
import com.galvarix.megafon.tv.utils.AppUtils

class GoogleAnalyticsHelper : GoogleAnalyticsCore {

    /**
     * Looked up from GAHelper on every access and never cached, so each hit goes to whatever
     * tracker GAHelper returns at that moment.
     */
    val tracker get() = GAHelper.get().getTracker()

    /**
     * Read from the tracker's "&cid" field on every access; setEvent copies it into the ClientId
     * dimension of each hit.
     */
    val clientId: String get() = tracker.get("&cid")

    // USER

    /**
     * Движ по коллекции
     * @param collectionName имя коллекции (и aka id)
     * @param visibleIdx индекс первого видимого в данный момент элемента коллекции, число
     */
    override fun sendCollectionScroll(
        collectionName: String,
        visibleIdx: Int,
        actionContext: ActionContext?
    ) {
        // The value is 1-based, so the first visible item (visibleIdx 0) is sent as 1, and index 4
        // is sent as 5.
        sendEvent(
            AnalyticEvent(
                action = EventAction.ScrollCollection,
                label = collectionName,
                value = visibleIdx.toLong() + 1
            ),
            actionContext
        )
    }

    /**
     * Переход ко всей коллекции
     * @param collectionName имя коллекции (и aka id)
     */
    override fun sendCollectionAllClick(collectionName: String, actionContext: ActionContext?) {
        sendEvent(
            AnalyticEvent(action = EventAction.TapCollectionAll, label = collectionName),
            actionContext
        )
    }

    /**
     * The caller's funnel is wrapped in SectionCollection with the collection name. When the user
     * has no matching scoring hypothesis, the PersonalScoringGroup value is null and the dimension
     * is skipped.
     */
    override fun sendCollectionView(collectionName: String, screenFunnel: ScreenFunnel) {
        sendEvent(
            AnalyticEvent(action = EventAction.ViewCollection, label = collectionName),
            ActionContext(ScreenFunnel.SectionCollection(screenFunnel, collectionName))
        ) {
            it.setCustomDimension(EventDimension.PersonalScoringGroup, getPersonalScoringGroup())
        }
    }

    override fun sendProductClick(
        contentName: String,
        product: EcommerceProduct,
        actionContext: ActionContext?
    ) {
        val analyticEvent = AnalyticEvent(
            category = EventCategory.Ecommerce,
            action = EventAction.ProductClick,
            label = contentName
        )
        // The product action list is set only when both actionContext and its funnel are present.
        // Otherwise the "click" action carries no list.
        sendEvent(analyticEvent, actionContext) {
            it.setProductAction(ProductAction("click").apply {
                actionContext?.funnel?.let { funnel -> setProductActionList(funnel.value) }
            })
            it.addProduct(product.toGaProduct())
        }
    }

    /**
     * Просмотр товара
     * @param contentName имя (label) товара
     * @param product Product - товар
     */
    override fun sendProductViewDetails(
        contentName: String,
        product: EcommerceProduct,
        actionContext: ActionContext?
    ) {
        val analyticEvent = AnalyticEvent(
            category = EventCategory.Ecommerce,
            action = EventAction.ProductViewDetails,
            label = contentName
        )
        // Same shape as sendProductClick, but with the "detail" product action.
        sendEvent(analyticEvent, actionContext) {
            it.setProductAction(ProductAction("detail").apply {
                actionContext?.funnel?.let { funnel -> setProductActionList(funnel.value) }
            })
            it.addProduct(product.toGaProduct())
        }
    }

    override fun sendAddToCart(context: CheckoutAnalyticsContext) {
        // Nothing is sent when the context has no price. The label falls back to "-" when there is
        // no button title.
        val price = context.price ?: return
        val event = AnalyticEvent(
            EventCategory.Ecommerce,
            PurchaseAction.AddToCart(price.ownershipType.getTransactionType()),
            context.buttonTitle ?: "-"
        )
        // setCheckoutContext attaches the products and transaction dimensions. The "add" action
        // gets the screen funnel as its list and the price as its revenue.
        sendEvent(event, ActionContext(context.screenFunnel)) {
            it.setCheckoutContext(context)
            it.setProductAction(ProductAction("add").setCheckoutContext(context))
        }
    }

    override fun sendSelectPaymentMethod(
        context: CheckoutAnalyticsContext,
        checkoutOption: CheckoutOption
    ) {
        val price = context.price ?: return
        val event = AnalyticEvent(
            EventCategory.Ecommerce,
            PurchaseAction.SelectPaymentMethod(price.ownershipType.getTransactionType()),
            checkoutOption.name
        )
        // Checkout step 1 records the chosen payment option both as the event label and as the
        // checkout option.
        sendEvent(event, ActionContext(context.screenFunnel)) {
            it.setCheckoutContext(context)
            it.setProductAction(ProductAction("checkout").setCheckoutContext(context).apply {
                setCheckoutStep(1)
                setCheckoutOptions(checkoutOption.name)
            })
        }
        // A second event is sent only after the checkout hit and only for a positive trial length.
        // For example, 7 free days sends PromoSubscriptionStart(7) with TnBPeriod "7", while 0
        // days sends nothing more.
        price.freePromoPeriodDays.takeIf { it.toInt() > 0 }?.let { freePeriodDays ->
            sendEvent(event = AnalyticEvent(
                action = PurchaseAction.PromoSubscriptionStart(freePeriodDays.toInt()),
                label = context.purchaseProduct.name
            ), actionContext = ActionContext(context.screenFunnel)) {
                it.setCustomDimension(EventDimension.TnBPeriod, freePeriodDays.toInt())
            }
        }
    }

    override fun sendPurchaseConfirmation(
        context: CheckoutAnalyticsContext,
        checkoutOption: CheckoutOption
    ) {
        val price = context.price ?: return
        val event = AnalyticEvent(
            EventCategory.Ecommerce,
            PurchaseAction.Confirmation(price.ownershipType.getTransactionType()),
            checkoutOption.name
        )
        // Checkout step 2 uses the "checkout_option" action and otherwise mirrors step 1.
        sendEvent(event, ActionContext(context.screenFunnel)) {
            it.setCheckoutContext(context)
            it.setProductAction(ProductAction("checkout_option").setCheckoutContext(context).apply {
                setCheckoutStep(2)
                setCheckoutOptions(checkoutOption.name)
            })
        }
    }

    /**
     * Unlike the earlier checkout steps this does not stop on a missing price. The transaction
     * type and affiliation come from the order, not from the price.
     */
    override fun sendPurchaseSuccess(context: CheckoutAnalyticsContext, order: Order) {
        val event = AnalyticEvent(
            EventCategory.Ecommerce,
            PurchaseAction.Transaction(order.ownershipType.getTransactionType()),
            order.paymentType.getTransactionAffiliation()
        )
        sendEvent(event, ActionContext(context.screenFunnel)) {
            // Passing the order's ownership type keeps TransactionFunnel set even without a price.
            // Products and TnBPeriod are still added only when a price exists.
            it.setCheckoutContext(context, order.ownershipType)
            it.setProductAction(ProductAction("purchase").setCheckoutContext(context).apply {
                setTransactionId(order.id.toString())
                setTransactionAffiliation(order.paymentType.getTransactionAffiliation())
            })
        }

        val product = context.purchaseProduct
        // isPurchase is checked before isRent, and any other ownership type is reported as a
        // subscription.
        val action = when {
            order.ownershipType.isPurchase -> PurchaseAction.PurchaseSuccess(product.kind.getCategory(), product.name)
            order.ownershipType.isRent -> PurchaseAction.RentSuccess(product.kind.getCategory(), product.name)
            else -> PurchaseAction.SubscriptionSuccess(product.kind.getCategory(), product.name)
        }
        // The label carries Unix seconds, so 12345678 ms becomes "timestamp:12345". The value is
        // the order amount converted to Long.
        sendEvent(event = AnalyticEvent(
            action = action,
            label = "timestamp:${System.currentTimeMillis()/1000}",
            value = order.amount.toLong()
        ), actionContext = ActionContext(context.screenFunnel)) {
            it.setCustomDimension(EventDimension.ContentType, product.kind.getType())
            it.setCustomDimension(EventDimension.ContentId, product.id)
            context.price?.let { price ->
                val freePromoDays = price.freePromoPeriodDays.takeIf { it.toInt() > 0 }
                // A trial length of zero becomes null here, so the TnBPeriod dimension is left
                // off.
                it.setCustomDimension(EventDimension.TnBPeriod, freePromoDays)
            }
        }
    }


    /**
     * App-category events like this one and the three below carry no action context, so
     * setActionContext adds nothing.
     */
    override fun sendShowUpdateNotification() {
        sendEvent(
            AnalyticEvent(
                EventCategory.App,
                EventAction.ShowNotification,
                "In-app updates"
            ), null
        )
    }

    override fun sendTapUpdate(actionButton: String) {
        sendEvent(
            AnalyticEvent(
                EventCategory.App,
                TapUpdateAction(actionButton),
                "In-app updates"
            ), null
        )
    }

    override fun sendTapPromocodeActivate(promoCode: String) {
        sendEvent(
            AnalyticEvent(
                EventCategory.App,
                EventAction.TapPromocodeActivate,
                promoCode
            ), null
        )
    }

    override fun sendPromocodeActivated(promoCode: String) {
        sendEvent(
            AnalyticEvent(
                EventCategory.App,
                EventAction.PromocodeActivated,
                promoCode
            ), null
        )
    }

    // BASE

    fun sendEvent(
        event: AnalyticEvent,
        actionContext: ActionContext?,
        addParams: ((HitBuilders.EventBuilder) -> Unit)? = null
    ) {
        // The order matters: the common fields come first, then the funnel, then addParams. This
        // lets a caller's lambda add products and dimensions after the common ones.
        val eventBuilder = HitBuilders.EventBuilder().also { setEvent(it, event) }
        setActionContext(eventBuilder, actionContext)
        addParams?.invoke(eventBuilder)
        // updateAndSend sets the user id on the tracker before building and sending the hit.
        tracker.updateAndSend(eventBuilder)
    }

    fun setEvent(eventBuilder: HitBuilders.EventBuilder, event: AnalyticEvent) {
        eventBuilder.setCategory(event.category.value)
        eventBuilder.setAction(event.action.value)
        eventBuilder.setLabel(event.label)
        // The value is optional, so events without one are sent with no value.
        event.value?.let { eventBuilder.setValue(it.toLong()) }

        // AuthState comes from the profile manager's guest flag, independently of the event's
        // userType.
        val userAuthValue = if (UserProfileManager.get().isGuestUser) "NO" else "YES"
        eventBuilder.setCustomDimension(EventDimension.AuthState, userAuthValue)
        // A Guest userType is treated as absent, so guest events carry neither the UserType nor
        // the UserId dimension.
        val userType = if (event.userType == UserType.Guest) null else event.userType
        if (userType != null) {
            eventBuilder.setCustomDimension(EventDimension.UserType, userType.name)
            eventBuilder.setCustomDimension(EventDimension.UserId, getUserIdValue())
        }
        eventBuilder.setCustomDimension(EventDimension.DeviceBrand, Build.MANUFACTURER)
        eventBuilder.setCustomDimension(EventDimension.DeviceModel, Build.MODEL)
        eventBuilder.setCustomDimension(EventDimension.AppVersion, AppUtils.getAppVersion())
        eventBuilder.setCustomDimension(EventDimension.SessionId, GAHelper.get().getAnalyticSessionId())
        eventBuilder.setCustomDimension(EventDimension.ClientId, clientId)
    }

    fun setActionContext(
        eventBuilder: HitBuilders.EventBuilder,
        actionContext: ActionContext?
    ) {
        // Funnel, item position and entry point are each added only when present. A null context
        // adds none of them.
        actionContext?.funnel?.value?.let {
            eventBuilder.setCustomDimension(EventDimension.Funnel, it) }
        actionContext?.itemPos?.value?.let {
            eventBuilder.setCustomDimension(EventDimension.ItemPosition, it)
        }
        actionContext?.entryPoint?.value?.let {
            eventBuilder.setCustomDimension(EventDimension.ContentEntryPoint, it)
        }
    }

    /**
     * Defaults to the price's ownership type. Passing it explicitly lets the purchase result use
     * the order's type instead.
     */
    fun HitBuilders.EventBuilder.setCheckoutContext(
        context: CheckoutAnalyticsContext,
        ownershipType: OwnershipType? = context.price?.ownershipType
    ) {
        // getProducts returns null without a price, so no products are attached. The second
        // product is added only when it differs from the purchased one.
        context.getProducts()?.let { (product, cardProduct) ->
            addProduct(product)
            cardProduct?.let { addProduct(it) }
        }
        // A Megafon user renting with a promo gets "sub_rent_free". A non-Megafon user buying
        // without a promo gets "unsub_buy".
        ownershipType?.toTransactionFunnel(UserProfileManager.get().isMegafon)?.let {
            setCustomDimension(EventDimension.TransactionFunnel, it)
        }
        // Only a positive trial length is written, because zero becomes null and is skipped.
        context.price?.let { setCustomDimension(EventDimension.TnBPeriod, it.freePromoPeriodDays.takeIf { p -> p.toInt() > 0 }) }
    }

    fun setUserId(tracker: Tracker, value: String?) {
        // A null value leaves the tracker's existing "&uid" unchanged. Calls from updateAndSend
        // always pass a non-null value.
        value?.let {
            tracker.set("&uid", it)
        }
    }

    fun Tracker.updateAndSend(eventBuilder: HitBuilders.EventBuilder) {
        // "&uid" is set on the tracker itself, so it also applies to later hits from the same
        // tracker until it is overwritten.
        setUserId(this, getUserIdValue())
        send(eventBuilder.build())
    }

    /**
     * Each product is sent with quantity 1. The three package kinds get fixed category names, and
     * every other kind uses its single-form string.
     */
    fun EcommerceProduct.toGaProduct(): Product {
        return Product().apply {
            setId(this@toGaProduct.id)
            setName(this@toGaProduct.name)
            setQuantity(1)
            setCategory(when (this@toGaProduct.kind) {
                ContentKind.Mixed, ContentKind.MixedEst -> "Смешанные пакеты"
                ContentKind.SeasonsGroup -> "Пакеты сериалов"
                ContentKind.ChannelsGroup -> "Пакеты ТВ-каналов"
                else -> this@toGaProduct.kind.toStringSingle(true)
            })
            // Genres are sent as the product variant and countries as the brand, but only when
            // present.
            this@toGaProduct.genres?.let { setVariant(it) }
            this@toGaProduct.countries?.let { setBrand(it) }
            seasonName?.let { setCustomDimension(ProductDimension.SeasonName, it) }
            this@toGaProduct.programName?.let {
                setCustomDimension(ProductDimension.ProgramName, it)
            }
        }
    }

    /**
     * Returns null when there is no price. Otherwise the purchased product gets the price in
     * rubles, and the content card product is included only when its id differs.
     */
    fun CheckoutAnalyticsContext.getProducts(): Pair<Product, Product?>? {
        val price = price ?: return null
        val origin = purchaseProduct.toGaProduct()
        origin.setPrice(price.amountRub)
        val associated = contentCardProduct.takeIf { it.id != purchaseProduct.id }?.toGaProduct()
        // Marks the card's product as part of the purchased package. For a package named "Kino",
        // the value is "in_package|Kino".
        associated?.setCustomDimension(ProductDimension.InPackage, "in_package|${purchaseProduct.name}")
        return origin to associated
    }

    fun ProductAction.setCheckoutContext(context: CheckoutAnalyticsContext): ProductAction = apply {
        // The screen funnel becomes the product action list. Revenue is set only when a price
        // exists.
        setProductActionList(context.screenFunnel.value)
        context.price?.let { setTransactionRevenue(it.amountRub) }
    }

    /**
     * Null values are dropped rather than sent as text.
     */
    fun Product.setCustomDimension(dimension: ProductDimension, value: Any?) {
        if (value == null) return
        setCustomDimension(dimension.value, value.toString())
    }

    fun HitBuilders.EventBuilder.setCustomDimension(dimension: EventDimension, value: Any?) {
        if (value == null) return
        // Dimensions whose value is null are skipped. The hit only receives dimensions that have
        // an index.
        dimension.value?.let { setCustomDimension(it.toInt(), value.toString()) }
    }

    fun OwnershipType.getTransactionType(): String {
        // isPurchase takes precedence over isRent, and anything that is neither counts as
        // "subscribe".
        return if (this.isPurchase) {
            "buy"
        } else if (this.isRent) {
            "rent"
        } else {
            "subscribe"
        }
    }

    fun OwnershipType.toTransactionFunnel(isMegafon: Boolean): String {
        // listOfNotNull drops the missing promo part, so the result has either two or three parts
        // joined by "_".
        return listOfNotNull(
            if (isMegafon) "sub" else "unsub",
            this.getTransactionType(),
            if (this.isPromo) "free" else null
        ).joinToString("_")
    }

    fun PaymentType.getTransactionAffiliation(): String {
        return when (this) {
            // Every payment type other than CARD is reported as "Phone".
            PaymentType.CARD -> "Card"
            else -> "Phone"
        }
    }

    fun ContentKind.getCategory(): String {
        // Only the package kinds and Film have categories, and any other kind gives "-".
        return when (this) {
            ContentKind.Mixed, ContentKind.MixedEst -> "смешанный"
            ContentKind.SeasonsGroup -> "сериалы"
            ContentKind.ChannelsGroup -> "тв-программы"
            ContentKind.Film -> "фильмы"
            else -> "-"
        }
    }

    fun ContentKind.getType(): String {
        // Series-like and TV-like kinds are grouped together, Film is separate, and anything else
        // gives "-".
        return when (this) {
            ContentKind.SeasonsGroup, ContentKind.Series, ContentKind.Season -> "сериал"
            ContentKind.ChannelsGroup, ContentKind.Programme, ContentKind.Channel -> "тв"
            ContentKind.Film -> "фильм"
            else -> "-"
        }
    }

    fun getPersonalScoringGroup(): String? {
        // Returns the household's group only when its hypothesis is PersonalMainScoring, and null
        // otherwise.
        return UserProfileManager.get().household
            ?.hypothesis?.takeIf { it.name == Hypothesis.HypothesisType.PersonalMainScoring }
            ?.hypothesisGroup
    }

    fun getUserIdValue(): String {
        // Guest users get an empty string, and everyone else gets the household id from the
        // profile data.
        return with(UserProfileManager.get().profileData.household) {
            if (isGuestUser) "" else id
        }
    }

}
