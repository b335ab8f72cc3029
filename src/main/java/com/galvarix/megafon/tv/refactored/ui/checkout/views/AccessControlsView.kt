/*
 * Builds a vertical stack of checkout buttons from a list of ButtonCheckoutItem and turns taps on
 * them into AccessControlsListener callbacks. update() creates one view per item (a styled text
 * view, a PlayButtonView or a PayNowView) and stores the item as the view's tag. The shared
 * PurchaseButtonsListener reads that tag back on click. While parental control is locked, taps on
 * anything but play open a payment password dialog through dialogManager. A
 * PasswordConfirmationDialog.OnActionConfirmedEvent received on the Otto bus, only while the view
 * is attached to a window, is then routed the same way. Joint items open a bottom sheet of further
 * purchase options, and purchase taps send Google Analytics and Firebase hits.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.IDialogManager
import com.galvarix.megafon.tv.app.parental_control.PasswordConfirmationDialog
import com.galvarix.megafon.tv.app.parental_control.PaymentPasswordConfirmationDialog
import com.galvarix.megafon.tv.app.parental_control.PendingPayNow
import com.galvarix.megafon.tv.app.parental_control.PendingPaymentAction
import com.galvarix.megafon.tv.app.parental_control.PendingPurchase
import com.galvarix.megafon.tv.app.parental_control.PendingPurchaseJoint
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.purchases.CheckoutPayload
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.ui.view.access_controls.PayNowView
import com.galvarix.megafon.tv.utils.AppUtils
import com.squareup.otto.Subscribe
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Implements KoinComponent only so that firebaseAnalytics can be resolved lazily with by inject().
 */
class AccessControlsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), KoinComponent {
    /**
     * Every call to this interface is made through a safe call, so if no listener is set, taps and
     * confirmations are silently dropped.
     */
    interface AccessControlsListener {
        fun onStartPurchase(payload: CheckoutPayload)
        fun onStartCheckout(payload: CheckoutPayload)
        fun onOpenExternalLink(link: String)
        fun onStartContent(ownership: Ownership)
        fun onStartPayNow()
    }

    private val firebaseAnalytics: FirebaseAnalyticsCore by inject()

    /**
     * Must be set for locked parental control to work: if it is null, a locked non-play tap shows
     * no dialog and does nothing.
     */
    var dialogManager: IDialogManager? = null
    var accessControlsListener: AccessControlsListener? = null
    /**
     * One instance serves every button; it tells buttons apart by the ButtonCheckoutItem stored in
     * each view's tag, not by the view itself.
     */
    private val purchaseButtonsListener = PurchaseButtonsListener()

    init {
        orientation = VERTICAL
    }

    /**
     * Clicks the first child, in layout order, that is an AppCompatTextView. This can be a
     * subtitle from addSubtitle if the children before it are of other types. While only the
     * progress bar is shown, it does nothing.
     */
    fun performPrimaryAction() {
        (0 until childCount)
                .map { getChildAt(it) }
                .filterIsInstance<AppCompatTextView>()
                .firstOrNull()?.performClick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with the unregister in onDetachedFromWindow, so confirmation
        // events reach only views that are on screen.
        EventBusProvider.getInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusProvider.getInstance().unregister(this)
    }

    @Subscribe
    fun onPasswordConfirmed(event: PasswordConfirmationDialog.OnActionConfirmedEvent) {
        // Repeats the routing in PurchaseButtonsListener.onClick, but sends no analytics hit. The
        // explicit casts are needed because event.action is not smart-cast here.
        when (event.action) {
            is PendingPurchase -> (event.action as PendingPurchase).payload?.let { payload ->
                when (payload.action) {
                    // A null payload, or an action not listed here, ends with no callback.
                    GeneralButton.Action.purchase_start ->
                        accessControlsListener?.onStartPurchase(payload)

                    GeneralButton.Action.show_checkout,
                    GeneralButton.Action.show_popup ->
                        accessControlsListener?.onStartCheckout(payload)

                    GeneralButton.Action.follow_external_link ->
                        payload.externalLink?.let { accessControlsListener?.onOpenExternalLink(it) }

                    else -> Unit
                }
            }

            is PendingPayNow ->
                accessControlsListener?.onStartPayNow()

            is PendingPurchaseJoint ->
                (event.action as PendingPurchaseJoint).buttonList?.let {
                    // A confirmed joint purchase opens the options sheet instead of calling the
                    // listener directly.
                    showAdditionalPurchaseOptions(it)
                }

        }
    }

    /**
     * Always discards the previous children first. A null list leaves the view empty, an empty
     * list shows a progress bar as a loading state, and otherwise one row is built per item.
     */
    fun update(buttons: List<ButtonCheckoutItem>?) {
        removeAllViews()
        buttons ?: return

        if (buttons.isEmpty()) {
            val progress = ProgressBar(context)
            val pHeight = 24.toPx
            addView(
                    progress,
                    LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            pHeight
                    ).apply {
                        val margins = 16.toPx
                        setMargins(margins, 0, margins, 0)
                    }
            )
        } else {
            // Only play items, and a purchase item at position 0, count as primary. That flag
            // drives both the style and the title formatting.
            buttons.forEachIndexed { index: Int, button: ButtonCheckoutItem ->
                val isPrimary =
                        (button is ButtonCheckoutItem.TypePlay)
                                || (button is ButtonCheckoutItem.TypePurchase && index == 0)

                // Styles are checked in this order: TypeOther is always Unavailable, then primary,
                // then joint items or a purchase at index 1 get Secondary. For example, a purchase
                // at index 2 matches nothing above and falls through to the Unavailable style at
                // the end.
                val themedContext: ContextThemeWrapper =
                        if (button is ButtonCheckoutItem.TypeOther)
                            ContextThemeWrapper(
                                    context,
                                    R.style.Widget_Button_Confirm_Unavailable
                            )
                        else if (isPrimary)
                            ContextThemeWrapper(
                                    context,
                                    R.style.Widget_Button_Confirm
                            )
                        else if (button is ButtonCheckoutItem.TypeJoint
                                || (button is ButtonCheckoutItem.TypePurchase && index == 1))
                            ContextThemeWrapper(
                                    context,
                                    R.style.Widget_Button_Confirm_Secondary
                            )
                        else if (button is ButtonCheckoutItem.TypeDisabled)
                            // Disabled items share the Secondary style; they are set apart later
                            // by isEnabled = false.
                            ContextThemeWrapper(
                                    context,
                                    R.style.Widget_Button_Confirm_Secondary
                            )
                        else if (button is ButtonCheckoutItem.TypePayNow) {
                            // Pay-now items get their own view. The return skips the title, tag,
                            // margins and bottomText steps below for them.
                            addPayNowView(button)
                            return@forEachIndexed
                        } else
                            ContextThemeWrapper(
                                    this.context,
                                    R.style.Widget_Button_Confirm_Unavailable
                            )

                val spannableString = CheckoutStringHelper.getPurchaseFullTitle(
                        context,
                        button.title,
                        button.subtitle,
                        isPrimary
                )
                // The play button is built from the plain context, so themedContext is computed
                // but unused for it.
                if (button is ButtonCheckoutItem.TypePlay) {
                    PlayButtonView(context).apply { setText(spannableString) }
                } else {
                    AppCompatTextView(themedContext, null, 0).apply { text = spannableString }
                }.also { view ->
                    view.tag = button

                    // A disabled item gets no click listener, so it can never reach
                    // PurchaseButtonsListener.
                    if (button is ButtonCheckoutItem.TypeDisabled) {
                        view.isEnabled = false
                    } else
                        view.setOnClickListener(purchaseButtonsListener)
                    addView(
                            view,
                            LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    48.toPx
                            ).apply {
                                val leftRightMargin = 16.toPx
                                val topBottomMargin = 4.toPx

                                // Index counts every item, pay-now items included. With three
                                // buttons, index 0 gets top 0 and bottom 4, index 1 gets 4 and 4,
                                // and index 2 gets 4 and 0. If the last item is a pay-now view,
                                // the button before it still keeps a bottom margin.
                                val topMargin = if (index == 0) 0 else topBottomMargin
                                val bottomMargin =
                                        if (index == buttons.size - 1) 0
                                        else topBottomMargin
                                setMargins(
                                        leftRightMargin,
                                        topMargin,
                                        leftRightMargin,
                                        bottomMargin
                                )
                            }
                    )
                }
                // The subtitle is added right after its own button, so it sits between that button
                // and the next one.
                button.bottomText?.let { bottomText ->
                    addSubtitle(bottomText)
                }
            }
        }

    }

    fun addSubtitle(text: String) {
        val subtitleTextView = AppCompatTextView(
                ContextThemeWrapper(context, R.style.Widget_BottomText),
                null,
                0)

        subtitleTextView.text = text

        // On tablets the subtitle is flush with the container; on other devices it lines up with
        // the 16 side margin of the buttons.
        val marginSide =
                if (AppUtils.isTablet())
                    0.toPx
                else
                    16.toPx

        val marginTop = 4.toPx
        addView(subtitleTextView,
                LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                ).apply {
                    this.setMargins(marginSide, marginTop, marginSide, marginTop)
                }
        )
    }

    fun addPayNowView(button: ButtonCheckoutItem.TypePayNow) {
        val margins = 16.toPx
        val additionalMargins = 4.toPx
        val payNowViewLayoutParams =
                LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(margins, additionalMargins, margins, additionalMargins)
                }

        PayNowView(context).apply {
            // The item is tagged on the inner button, and that button gets the shared listener, so
            // pay-now taps take the same tag-based path as the other buttons.
            this.button.setButtonTag(button)
            setButtonClickListener(purchaseButtonsListener)
            bindToModel(button.payNowInfo)
            this@AccessControlsView.addView(this, payNowViewLayoutParams)
        }
    }

    fun reportTapPurchaseButton(payload: CheckoutPayload) {
        val analyticsContext = payload.analyticsContext
        // The event title embeds the button title as it is, which can be the text null. The
        // Firebase call below replaces a null title with an empty string.
        GAHelper.get().buildAppEventHit("Tap | ${analyticsContext.buttonTitle}")

            .setLabel(analyticsContext.purchaseProduct.name)
            .send()
        // The Firebase hit is sent only when the analytics context can be converted; the GA hit
        // above is always sent.
        analyticsContext.toPurchaseAnalyticsData()?.let {
            firebaseAnalytics.sendTapPurchaseButtonEvent(analyticsContext.buttonTitle ?: "", it)
        }
    }

    /**
     * Same as reportTapPurchaseButton but with a distinct GA event name, used for choices made in
     * the options sheet.
     */
    fun reportTapAdditionalPurchaseButton(payload: CheckoutPayload) {
        val analyticsContext = payload.analyticsContext
        GAHelper.get()
                .buildAppEventHit("Tap | Варианты покупки | ${analyticsContext.buttonTitle}")
                .setLabel(analyticsContext.purchaseProduct.name)
                .send()
        analyticsContext.toPurchaseAnalyticsData()?.let {
            firebaseAnalytics.sendTapPurchaseButtonEvent(analyticsContext.buttonTitle ?: "", it)
        }
    }

    fun showPaymentPasswordConfirmationDialog(button: ButtonCheckoutItem) {
        // Only purchase, pay-now and joint items map to a pending action. Play, disabled and other
        // items give null, so no dialog opens and a locked tap on them has no effect.
        val action: PendingPaymentAction? =
                if (button is ButtonCheckoutItem.TypePurchase) {
                    PendingPurchase(button.payload, button.packageName)
                } else if (button is ButtonCheckoutItem.TypePayNow) {
                    PendingPayNow(button.payNowInfo.parentalControlText)
                } else if (button is ButtonCheckoutItem.TypeJoint) {
                    PendingPurchaseJoint(button.buttons)
                } else {
                    null
                }

        action?.let {
            dialogManager?.showDialog(
                    PaymentPasswordConfirmationDialog.newInstance(action),
                    "pc_payment_confirmation"
            )
        }
    }

    fun showAdditionalPurchaseOptions(buttons: List<ButtonCheckoutItem>) {
        PurchaseOptionsBottomSheet(context).apply {
            addButtons(buttons)

            // Unlike the main buttons, every non-link choice here, purchase_start included, goes
            // to onStartCheckout. A link choice with no externalLink still sends the analytics
            // hit.
            listener = { payload ->
                if (payload.action == GeneralButton.Action.follow_external_link) {
                    payload.externalLink?.let {
                        accessControlsListener?.onOpenExternalLink(it)
                    }
                } else {
                    accessControlsListener?.onStartCheckout(payload)
                }
                reportTapAdditionalPurchaseButton(payload)
            }

            show()
        }
        // A screen-view hit is sent each time the sheet is opened, whichever path opened it.
        GAHelper.get()
                .sendScreenViewEvent(GAHelper.ScreenName.CheckoutChoosePaymentMethod)
    }


    inner class PurchaseButtonsListener : OnClickListener {
        override fun onClick(view: View?) {
            (view?.tag as? ButtonCheckoutItem)?.let { button ->
                if (ParentalControlManager.get().isLocked) {
                    // Play items skip the lock check, so locked parental control never blocks
                    // starting owned content.
                    if (button !is ButtonCheckoutItem.TypePlay) {
                        showPaymentPasswordConfirmationDialog(button)
                        // The return stops the tap here; the action is resumed only through
                        // onPasswordConfirmed.
                        return
                    }
                }

                when (button) {
                    is ButtonCheckoutItem.TypePurchase -> {
                        button.payload?.let { payload ->
                            when (payload.action) {
                                GeneralButton.Action.purchase_start ->
                                    accessControlsListener?.onStartPurchase(payload)

                                GeneralButton.Action.show_checkout,
                                GeneralButton.Action.show_popup ->
                                    accessControlsListener?.onStartCheckout(payload)

                                GeneralButton.Action.follow_external_link ->
                                    payload.externalLink?.let { accessControlsListener?.onOpenExternalLink(it) }

                                else -> Unit
                            }
                            // Reported after dispatch for any purchase payload, including actions
                            // that reached no callback.
                            reportTapPurchaseButton(payload)
                        }
                    }

                    is ButtonCheckoutItem.TypeJoint -> {
                        showAdditionalPurchaseOptions(button.buttons)
                        // Joint taps are labelled by package name, not through
                        // reportTapPurchaseButton.
                        GAHelper.get()
                                .buildAppEventHit(GAHelper.Action.TapCheckoutOther)
                                .setLabel(button.packageName)
                                .send()
                    }

                    is ButtonCheckoutItem.TypePlay ->
                        accessControlsListener?.onStartContent(button.ownership)

                    is ButtonCheckoutItem.TypePayNow ->
                        accessControlsListener?.onStartPayNow()

                    else -> Unit
                }
            }
        }

    }
}
