/*
 * Models the payment options a selection list can show: a saved card with its link id, a new card
 * carrying its link info, and phone payment. Each option has an image resource, a title and a
 * mutable selection flag.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.autopayment

import com.galvarix.megafon.tv.model.entity.purchases.NewCardLinkInfo
import com.galvarix.megafon.tv.utils.list.SelectItem
import java.io.Serializable

sealed class PaymentMethodItem(
    open val imageRes: Int,
    open val title: String,
    override var isSelected: Boolean
) : SelectItem, Serializable {
    /**
     * The data-class toString includes isSelected, so toggling selection changes the tag, and two
     * items with equal fields share one.
     */
    override fun uniqueTag(): String {
        return toString()
    }

    /**
     * isSelected comes before linkId, so its default can be used only when linkId is passed by
     * name.
     */
    data class CardItem(
        override val imageRes: Int,
        override val title: String,
        override var isSelected: Boolean = false,
        val linkId: String
    ) : PaymentMethodItem(imageRes, title, isSelected)

    data class NewCardItem(
        override val imageRes: Int,
        override val title: String,
        val info: NewCardLinkInfo,
        override var isSelected: Boolean = false
    ) : PaymentMethodItem(imageRes, title, isSelected)


    data class PhoneItem(
        override val imageRes: Int,
        override val title: String,
        override var isSelected: Boolean = false
    ) : PaymentMethodItem(imageRes, title, isSelected)
}
