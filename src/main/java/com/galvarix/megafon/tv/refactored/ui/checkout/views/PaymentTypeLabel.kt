/*
 * Models the selectable rows of the checkout payment list: saved methods (bank card, phone) and
 * extra actions (add card, promised payment, replenish phone). Every row carries a mutable
 * isSelected from SelectItem, and uniqueTag comes from toString.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import androidx.annotation.StringRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.purchases.CardPaymentMethod
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.utils.list.SelectItem

sealed class PaymentTypeLabel : SelectItem {
    /**
     * Data classes print their fields, so equal rows share a tag, but the tag changes when
     * isSelected flips; BankCard and Phone use the default identity-based toString, so each
     * instance has its own tag.
     */
    override fun uniqueTag(): String = toString()

    /**
     * For BankCard title is the card number and data the card id; for Phone, number "123" gives
     * title "+123" and data "123".
     */
    sealed class PaymentMethod(
        val title: String?,
        val data: String?,
        val paymentType: PaymentType?
    ) : PaymentTypeLabel() {
        class BankCard(
            cardNumber: String, cardId: String, paymentType: PaymentType? = null,
            val source: CardPaymentMethod.CardSource,
            val popup: Popup? = null,
            var receipt: Popup.Receipt? = null,
            override var isSelected: Boolean = false
        ) : PaymentMethod(cardNumber, cardId, paymentType)

        class Phone(
            phoneNumber: String, paymentType: PaymentType? = null,
            override var isSelected: Boolean = false
        ) : PaymentMethod("+$phoneNumber", phoneNumber, paymentType)
    }

    /**
     * titleRes is the string resource shown as the row caption.
     */
    sealed class Additional(
        @StringRes val titleRes: Int
    ) : PaymentTypeLabel() {
        data class AddBankCard(
            override var isSelected: Boolean = false
        ) : Additional(R.string.add_new_bank_card)

        data class PromisedPayment(
            override var isSelected: Boolean = false
        ) : Additional(R.string.promised_payment)

        data class ReplenishPhone(
            val isYotaPhone: Boolean,
            override var isSelected: Boolean = false
        ) : Additional(R.string.replenish_phone_account)
    }
}
