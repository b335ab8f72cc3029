/*
 * Holds one package tile's display data for the tariff onboarding list.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff

import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.utils.list.ViewItem

data class OnboardingTariffPackageItem(
        val packageId: String,
        val imageUrl: String,
        val title: String,
        val packageContent: String,
        val packagePayment: String?,
        val isOwned: Boolean,
        val kind: ContentKind
) : ViewItem {
    /**
     * The package id is the item's unique tag, and createPackages keeps ids unique within a list.
     */
    override fun uniqueTag() = packageId
}
