/*
 * Maps a stored ownership type onto the three analytics purchase categories: lifetime purchases
 * become purchase, short-term and promo rents become rent, and every other type becomes
 * subscription.
 */
package com.galvarix.megafon.tv.analytics

import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType

enum class PurchaseType {
    rent, purchase, subscription;

    companion object {
        fun from(ownershipType: OwnershipType): PurchaseType {
            return when (ownershipType) {
                OwnershipType.LIFETIME_PURCHASE -> purchase
                OwnershipType.RENT_SHORT_TERM, OwnershipType.PROMO_RENT -> rent
                else -> subscription
            }
        }
    }
}
