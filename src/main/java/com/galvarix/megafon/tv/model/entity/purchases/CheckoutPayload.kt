package com.galvarix.megafon.tv.model.entity.purchases

import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.analytics.ScreenFunnel
import com.galvarix.megafon.tv.model.entity.Event
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import java.io.Serializable

/**
 * Holds everything a checkout screen needs for one purchase. It is immutable and Serializable, so
 * each update method returns a changed copy.
 */
data class CheckoutPayload(
    val mainEntity: ContentEntity,
    val packageId: String,
    val action: GeneralButton.Action,
    val checkout: Checkout?,
    val prices: List<Price>,
    val analyticsContext: CheckoutAnalyticsContext,
    val checkoutError: String? = null,
    val externalLink: String? = null
) : Serializable {

    /**
     * Only the top-level price list is replaced. The analytics context keeps the prices it was
     * built with in resolvePayload.
     */
    fun updatePrices(pricesUpdate: List<Price>) = copy(prices = pricesUpdate)

    /**
     * Leaves prices and every other field unchanged. The selected price may be null and is passed
     * on to the analytics context as it is.
     */
    fun withSelectedPriceAndPayment(priceUpdate: Price?, paymentType: PaymentType) = copy(
        analyticsContext = analyticsContext.withSelectedPriceAndPayment(priceUpdate, paymentType)
    )

    data class ContentEntity(
        val id: String,
        val kind: ContentKind,
        val name: String
    ) : Serializable {
        companion object {
            /**
             * The id comes from the details object itself, while the kind and name come from its
             * base content.
             */
            fun from(contentDetails: ContentDetails<*>): ContentEntity {
                return ContentEntity(
                    contentDetails.id,
                    contentDetails.baseContent.kind,
                    contentDetails.baseContent.name
                )
            }

            /**
             * The alias is the id and also the fallback name when the event has no name. The kind
             * is always Sport, whatever the event.
             */
            fun from(sportEvent: Event) = ContentEntity(
                sportEvent.alias,
                ContentKind.Sport,
                sportEvent.name ?: sportEvent.alias
            )

            /**
             * Returns a fixed entity with hard-coded id, kind and name.
             */
            @JvmStatic
            fun forKidsCrossSale() = ContentEntity("Mixed_kids", ContentKind.Mixed, "Большой Детский")
        }
    }

    companion object {
        @JvmStatic
        fun resolvePayload(
            mainEntity: ContentEntity,
            purchaseButton: PurchaseButton,
            contentCardProduct: EcommerceProduct?,
            screenFunnel: ScreenFunnel
        ): CheckoutPayload? {
            // Any missing piece among the meta, the package id or the prices means no payload is
            // built, and the caller gets null.
            val purchaseMeta = purchaseButton.purchaseMeta ?: return null
            val packageId = purchaseMeta.packageData?.id ?: return null
            val purchasePrices = purchaseButton.purchasePrices ?: return null
            // Unlike the fields above, checkout may be null and is passed on as it is.
            val checkout = purchaseButton.checkout

            val packageProduct = EcommerceProduct.from(purchaseMeta.packageData)
            // The content card product, when given, takes the place of the package product
            val contentProduct = contentCardProduct ?: packageProduct
            val analyticsContext = CheckoutAnalyticsContext(
                contentProduct, packageProduct, screenFunnel, purchasePrices, purchaseButton.text
            )

            // checkoutError keeps its null default here. Only the external link is taken from the
            // button.
            return CheckoutPayload(
                mainEntity,
                packageId,
                purchaseButton.action,
                checkout,
                purchasePrices,
                analyticsContext,
                externalLink = purchaseButton.link
            )
        }
    }
}
