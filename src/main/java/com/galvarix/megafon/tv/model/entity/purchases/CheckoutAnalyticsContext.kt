/*
 * Holds the product, screen funnel and price options gathered during checkout, and turns them into
 * purchase analytics data. Companion factories build a starting context from content details, a
 * purchase context, a purchase button, or content plus a price. withSelectedButton and
 * withSelectedPriceAndPayment then return new copies as the user picks options. The effective
 * price prefers an explicit selection over the first listed price. toPurchaseAnalyticsData returns
 * null when neither a selection nor a listed price exists.
 */
package com.galvarix.megafon.tv.model.entity.purchases

import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.PaymentMethod
import com.galvarix.megafon.tv.analytics.PurchaseAnalyticsData
import com.galvarix.megafon.tv.analytics.PurchaseType
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.app.payment.PurchaseContext
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import java.io.Serializable

data class CheckoutAnalyticsContext constructor(
    val contentCardProduct: EcommerceProduct,
    val purchaseProduct: EcommerceProduct,
    val screenFunnel: ScreenFunnel,

    private val prices: List<Price>? = null,
    val buttonTitle: String? = null,

    private val selectedPrice: Price? = null,
    private val selectedPayment: PaymentType? = null
) : Serializable {

    /**
     * Falls back to the first entry of prices when nothing is selected. After withSelectedButton
     * clears the selection, the button's first price is used. Null when there is no selection and
     * prices is null or empty.
     */
    val price: Price?
        get() {
            return selectedPrice
                ?: prices?.firstOrNull()
        }

    /**
     * For the product price, the checkout params' future price in roubles wins over amountRub. For
     * the payment method, the explicit selectedPayment wins over the price's own paymentType.
     */
    fun toPurchaseAnalyticsData(): PurchaseAnalyticsData? {
        return price?.let {
            PurchaseAnalyticsData(
                productName = purchaseProduct.name,
                productPrice = it.checkoutParams?.futurePriceRub ?: it.amountRub,
                promoPeriod = it.freePromoPeriodDays,
                purchaseType = PurchaseType.from(it.ownershipType),
                paymentMethod = ((selectedPayment ?: it.paymentType)?.let(PaymentMethod.Companion::from)),
            )
        }
    }

    /**
     * Keeps prices and buttonTitle and replaces only the selection. Passing a null price makes
     * price fall back to the first of prices.
     */
    fun withSelectedPriceAndPayment(price: Price?, paymentType: PaymentType): CheckoutAnalyticsContext {
        return CheckoutAnalyticsContext(
            contentCardProduct, purchaseProduct, screenFunnel, prices,
            buttonTitle, price, paymentType
        )
    }

    companion object {

        /**
         * No prices are set, so toPurchaseAnalyticsData returns null until a button or price is
         * chosen.
         */
        fun from(contentDetails: ContentDetails<*>, screenFunnel: ScreenFunnel): CheckoutAnalyticsContext {
            val product = EcommerceProduct.from(contentDetails)
            return CheckoutAnalyticsContext(
                contentCardProduct = product,
                purchaseProduct = product,
                screenFunnel = screenFunnel
            )
        }

        /**
         * The context's price is both the only list entry and the selection, so price always
         * resolves to it.
         */
        fun from(purchaseContext: PurchaseContext): CheckoutAnalyticsContext {
            val price = purchaseContext.mPrice
            val product = EcommerceProduct.from(purchaseContext.mContent)
            return CheckoutAnalyticsContext(
                contentCardProduct = product,
                purchaseProduct = product,
                screenFunnel = ScreenFunnel.Other,
                prices = listOf(price),
                selectedPrice = price
            )
        }

        /**
         * withSelectedButton rebuilds purchaseProduct from the same package data and fills prices
         * and buttonTitle from the button.
         */
        fun from(purchaseButton: PurchaseButton): CheckoutAnalyticsContext {
            val product = EcommerceProduct.from(purchaseButton.purchaseMeta?.packageData)
            return CheckoutAnalyticsContext(
                contentCardProduct = product,
                purchaseProduct = product,
                screenFunnel = ScreenFunnel.Other
            ).withSelectedButton(purchaseButton)
        }

        fun from(purchaseContent: BaseContent, price: Price): CheckoutAnalyticsContext {
            val product = EcommerceProduct.from(purchaseContent)
            return CheckoutAnalyticsContext(
                contentCardProduct = product,
                purchaseProduct = product,
                screenFunnel = ScreenFunnel.Other,
                prices = listOf(price),
                selectedPrice = price
            )
        }

        fun stub(): CheckoutAnalyticsContext {
            return CheckoutAnalyticsContext(
                contentCardProduct = EcommerceProduct.stub(),
                purchaseProduct = EcommerceProduct.stub(),
                screenFunnel = ScreenFunnel.Other
            )
        }
    }

    // Selection of price and payment is reset when another button is chosen
    fun withSelectedButton(purchaseButton: PurchaseButton): CheckoutAnalyticsContext {
        // contentCardProduct is kept. purchaseProduct switches to the button's package only when
        // purchaseMeta is present. Prices prefer purchasePrices over the single purchasePrice. The
        // selection fields stay at their null defaults.
        return CheckoutAnalyticsContext(
            contentCardProduct = contentCardProduct,
            purchaseProduct = purchaseButton.purchaseMeta?.let { EcommerceProduct.from(it.packageData) } ?: purchaseProduct,
            screenFunnel = screenFunnel,
            prices = purchaseButton.purchasePrices ?: purchaseButton.purchasePrice?.let { listOf(it) },
            buttonTitle = purchaseButton.text
        )
    }
}
