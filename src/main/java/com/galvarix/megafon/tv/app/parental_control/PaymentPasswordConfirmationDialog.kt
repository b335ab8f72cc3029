/*
 * Asks for the parental-control password before a payment goes ahead. newInstance stores the
 * pending payment action in the fragment arguments under "confirming_action", and getActionFromArg
 * reads it back. From that action the dialog builds a title line describing what will be charged.
 * Tapping confirm sends an analytics hit labelled with the package name. Once the password is
 * confirmed, the action is posted on the event bus as OnActionConfirmedEvent and the dialog
 * closes.
 */
package com.galvarix.megafon.tv.app.parental_control

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.model.entity.purchases.Price
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.utils.ResHelper

class PaymentPasswordConfirmationDialog : PasswordConfirmationDialog() {

    override val layoutId = R.layout.fragment_password_confirmation_purchase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE hides the button but keeps its layout space, so the purchase layout does not
        // shift.
        mForgotPasswordButton.visibility = View.INVISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val text: TextView = requireView().findViewById(R.id.textTitle)
        val confirmedAction = actionFromArg
        // The title stays empty when there is no stored action or when the description is null,
        // for example a purchase without any prices.
        var title = ""
        confirmedAction?.let {
            getPendingConfirmationDescription(confirmedAction)?.let {
                title = it
            }
        }
        text.text = title
    }

    override fun onConfirmed() {
        // If putParcelable stored nothing, no event is posted, but the dialog is still dismissed.
        actionFromArg?.let { confirmingAction ->
            EventBusProvider.getInstance().post(OnActionConfirmedEvent(confirmingAction))
        }
        dismiss()
    }

    override fun onConfirmButtonClicked() {
        // Runs the base handling first, then logs the tap.
        super.onConfirmButtonClicked()
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapPCConfirmPurchase)
            .setLabel(getPendingConfirmationEventLabel())
            .send();
    }

    override fun getActionFromArg(): PendingAction? {
        // Reads the key that putParcelable writes, so a missing key yields null here.
        return ensureArguments().getSerializable("confirming_action") as PendingAction?
    }

    override fun setActionArg(confirmingAction: PendingAction) {
        putParcelable(confirmingAction)
    }

    /**
     * Only a PendingPurchase with a non-null packageName gets a real label. PendingPayNow,
     * PendingPurchaseJoint and a missing action all give "-".
     */
    fun getPendingConfirmationEventLabel(): String {

        return if (actionFromArg is PendingPayNow) {
            "-"
        } else if (actionFromArg is PendingPurchase) {
            val purchase = getActionFromArg() as PendingPurchase
            purchase.packageName ?: "-"
        } else {
            "-"
        }
    }

    /**
     * Returns the info text or "" for PendingPayNow and "" for any other non-purchase action. It
     * returns null for a purchase without a payload or prices. Otherwise only the first price is
     * used: subscriptions choose a string by ownership type and service versus package, and
     * everything else falls through to the purchase strings below.
     */
    fun getPendingConfirmationDescription(action: PendingAction): String? {
        val packageName: String?
        when {
            action is PendingPayNow -> return action.info ?: ""
            action !is PendingPurchase -> return ""
            else -> packageName = action.packageName
        }
        val payload = action.payload
        val price: Price = payload?.prices?.firstOrNull() ?: return null
        if (price.ownershipType.isSubscription) {
            // Picks the service wording or the package wording for each subscription string.
            val isServiceType: Boolean = ContentPackage.isService(payload.packageId)
            return when (price.ownershipType) {
                OwnershipType.PROMO_SUBSCRIPTION -> {
                    val resId = if (isServiceType) R.string.pc_billing_confirmation_title_format_subspromo_service
                    else R.string.pc_billing_confirmation_title_format_subspromo_package
                    getString(resId, packageName)
                }

                OwnershipType.SUBSCRIPTION_DAILY_CHARGE -> {
                    val resId = if (isServiceType) R.string.pc_billing_confirmation_title_format_subscribe_service
                    else R.string.pc_billing_confirmation_title_format_subscribe_package
                    getString(resId, packageName, price.amountRub)
                }

                OwnershipType.SUBSCRIPTION_CARD_PAYMENT -> {
                    // The interval is used both to select the plural form and as its format
                    // argument, so 30 days gives the plural text for 30.
                    val period: String = ResHelper.getQuantityString(
                        R.plurals.days,
                        price.paymentIntervalDays,
                        price.paymentIntervalDays
                    )
                    val resId =
                        if (isServiceType) R.string.pc_billing_confirmation_title_format_subsn_service
                        else R.string.pc_billing_confirmation_title_format_subsn_package
                    getString(resId, packageName, price.amountRub, period)
                }

                else -> {
                    val resId =
                        if (isServiceType) R.string.pc_billing_confirmation_title_format_fallback_subs_service
                        else R.string.pc_billing_confirmation_title_format_fallback_subs_package
                    getString(resId, packageName)
                }
            }
        }

        // Only non-subscription prices reach here. A bundle payment type or a promo rent is
        // checked first, so it wins over the lifetime and rent checks.
        val resId: Int = if (price.paymentType == PaymentType.BUNDLE ||
            price.ownershipType == OwnershipType.PROMO_RENT
        ) {
            R.string.pc_billing_confirmation_title_format_bundle
        } else if (price.ownershipType == OwnershipType.LIFETIME_PURCHASE) {
            R.string.pc_billing_confirmation_title_format_buy
        } else if (price.ownershipType.isRent) {
            R.string.pc_billing_confirmation_title_format_rent
        } else {
            R.string.pc_billing_confirmation_title_format_fallback_purchase
        }
        // Every purchase string takes the package name and the rouble amount.
        return ResHelper.getString(resId, packageName, price.amountRub)
    }

    fun putParcelable(confirmingAction: PendingAction) {
        // Only the three payment subclasses are stored. Any other action leaves the arguments
        // unchanged.
        val paymentAction: PendingPaymentAction? = when (confirmingAction) {
            is PendingPurchase -> confirmingAction
            is PendingPayNow -> confirmingAction
            is PendingPurchaseJoint -> confirmingAction
            else -> null
        }

        paymentAction?.let {
            ensureArguments().putSerializable(
                "confirming_action",
                paymentAction
            )
        }
    }

    companion object {

        /**
         * Sets the action argument and the full-screen right-side style before returning, so the
         * dialog is ready to show.
         */
        fun newInstance(pendingAction: PendingAction): PaymentPasswordConfirmationDialog {
            val fragment = PaymentPasswordConfirmationDialog()
            fragment.setActionArg(pendingAction)
            fragment.withStyle(R.style.Dialog_Fullscreen_Right)
            return fragment
        }

    }
}
