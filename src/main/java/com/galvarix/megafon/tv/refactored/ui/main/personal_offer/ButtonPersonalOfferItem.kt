/*
 * Describes the buttons of a personal offer screen as three Serializable variants: purchase,
 * partner link and decline. Each variant carries a title, an enabled flag and the data its action
 * needs.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer

import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.dialogs.Popup

import java.io.Serializable

/**
 * Subclasses pass only the title up and override isEnabled, so the default of true never decides a
 * variant's flag.
 */
sealed class ButtonPersonalOfferItem(open val title: String, open val isEnabled: Boolean = true)  : Serializable {
    data class TypePurchase(
        override val title: String,
        override val isEnabled: Boolean,
        val bottomText: String?,
        val purchaseButton: PurchaseButton
    ) : ButtonPersonalOfferItem(title)

    data class TypePartnerLink(override val title: String, override val isEnabled: Boolean, val link: String) :
        ButtonPersonalOfferItem(title)

    data class TypeDecline(
        override val title: String,
        override val isEnabled: Boolean,
        val action: GeneralButton.Action,
        val popup: Popup?,
    ) : ButtonPersonalOfferItem(title)
}
