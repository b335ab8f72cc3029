/*
 * Holds one package row's state, which ManageSubscriptionDelegate reads to fill the row and set
 * its toggle.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions

import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.utils.list.ViewItem

data class ManageSubscriptionItem(
    val contentPackage: ContentPackage,
    val name: String,
    val contentDescription: String,
    val priceDescription: String?,
    val isMoveToPackage: Boolean,
    val isChecked: Boolean,
    val ownership: Ownership?
): ViewItem {
    /**
     * Flipping the checked state changes the tag, e.g. id 5 gives "5true" checked and "5false"
     * unchecked.
     */
    override fun uniqueTag(): String = "${contentPackage.id}$isChecked"
}
