/*
 * A row model for one purchase option: display texts plus the optional payload chosen when the
 * option is selected.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.utils.list.ViewItem

data class PurchaseOptionItem(
        val title: String,
        val subTitle: String?,
        val bottomText: String?,
        val payload: CheckoutPayload?
) : ViewItem {
    /**
     * The title alone identifies the item, so two options with the same title share one tag.
     */
    override fun uniqueTag(): String = title
}
