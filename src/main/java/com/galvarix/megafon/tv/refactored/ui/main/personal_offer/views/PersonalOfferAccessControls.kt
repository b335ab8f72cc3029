/*
 * Fills buttonsLayout with one styled text button per offer item and sends taps on them to
 * accessControlsListener. bind clears the container, then adds each button with its item stored in
 * the view tag. A purchase item with bottom text also gets a subtitle view added right after its
 * button. The single ButtonClickListener reads the tag back and calls the listener method that
 * matches the item type. showProgress switches between the progress indicator and the buttons.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPersonalOfferAccessControlsBinding
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.PurchaseButton
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.ButtonPersonalOfferItem
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PersonalOfferAccessControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPersonalOfferAccessControlsBinding = bindingInflate(R.layout.view_personal_offer_access_controls)
    private val clickListener = ButtonClickListener()

    /**
     * Set by the host; while it is null, taps are silently dropped.
     */
    var accessControlsListener: ControlsListener? = null

    /**
     * Clearing first makes repeated bind calls replace the buttons rather than append to them.
     */
    fun bind(buttons: List<ButtonPersonalOfferItem>) {
        binding.buttonsLayout.removeAllViews()
        buttons.forEachIndexed { index, button ->
            val theme = if (button.isEnabled) {
                if (button is ButtonPersonalOfferItem.TypeDecline) {
                    ContextThemeWrapper(context, R.style.PersonalOfferButton_Decline)
                } else {
                    ContextThemeWrapper(context, R.style.PersonalOfferButton)
                }
            } else {
                ContextThemeWrapper(context, R.style.Widget_Button_Confirm_Unavailable)
            }

            val buttonView = AppCompatTextView(theme, null, 0)

            buttonView.text = button.title
            // The tag is the only link from a tapped view back to its item, and
            // ButtonClickListener depends on it.
            buttonView.tag = button
            buttonView.isEnabled = button.isEnabled

            // Disabled buttons get no click listener, so they can never reach ControlsListener.
            if (buttonView.isEnabled) {
                buttonView.setOnClickListener(clickListener)
            }

            // Outer edges get no margin: with three items, the first has top 0, the last has
            // bottom 0, and neighbours are separated by 4 + 4 = 8 before toPx. A single item is
            // both first and last, so both of its vertical margins are 0.
            val itemParams = LayoutParams(LayoutParams.MATCH_PARENT, (BUTTON_HEIGHT).toPx)
            itemParams.setMargins(
                BUTTON_MARGIN_HORIZONTAL.toPx,
                if (index == 0) 0 else BUTTON_MARGIN_VERTICAL.toPx,
                BUTTON_MARGIN_HORIZONTAL.toPx,
                if (index == buttons.size - 1) 0 else BUTTON_MARGIN_VERTICAL.toPx
            )

            binding.buttonsLayout.addView(buttonView, itemParams)

            (button as? ButtonPersonalOfferItem.TypePurchase)?.let {
                // Because the subtitle is added before the next button, it sits directly under its
                // own purchase button in the container order.
                it.bottomText?.let { text -> addSubtitle(text) }
            }
        }
    }

    /**
     * The two flags are opposite, so only one of the progress view and the buttons is shown at a
     * time.
     */
    fun showProgress(isProgress: Boolean) {
        binding.progress.visible(isProgress)
        binding.buttonsLayout.invisible(isProgress)
    }

    /**
     * Unlike buttons, subtitles keep vertical margins of 4 even when they are last in the list.
     */
    fun addSubtitle(subtitle: String) {
        val theme = ContextThemeWrapper(context, R.style.Widget_BottomText)
        val buttonView = AppCompatTextView(theme, null, 0)
        buttonView.text = subtitle
        val itemParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // On tablets the subtitle spans the full width, and on other devices it is inset by 16 on
        // each side like the buttons.
        if (AppUtils.isTablet()) {
            itemParams.setMargins(
                0.toPx,
                BUTTON_MARGIN_VERTICAL.toPx,
                0.toPx,
                BUTTON_MARGIN_VERTICAL.toPx
            )
        } else {
            itemParams.setMargins(
                BUTTON_MARGIN_HORIZONTAL.toPx,
                BUTTON_MARGIN_VERTICAL.toPx,
                BUTTON_MARGIN_HORIZONTAL.toPx,
                BUTTON_MARGIN_VERTICAL.toPx
            )
        }

        binding.buttonsLayout.addView(buttonView, itemParams)
    }

    interface ControlsListener {
        fun onStartPurchase(purchase: PurchaseButton)

        fun onPartnerTransition(link: String, title: String)

        fun onDeclineOffer(action: GeneralButton.Action, popup: Popup?, title: String)
    }

    /**
     * One instance is shared by all buttons, so dispatch is based on the tag. Tags of any other
     * type are ignored.
     */
    inner class ButtonClickListener : OnClickListener {

        override fun onClick(view: View) {
            val data = view.tag
            when (data) {
                is ButtonPersonalOfferItem.TypePurchase -> {
                    accessControlsListener?.onStartPurchase(data.purchaseButton)
                }
                is ButtonPersonalOfferItem.TypePartnerLink -> {
                    accessControlsListener?.onPartnerTransition(data.link, data.title)
                }
                is ButtonPersonalOfferItem.TypeDecline -> {
                    accessControlsListener?.onDeclineOffer(data.action, data.popup, data.title)
                }
            }
        }
    }

    companion object {
        /**
         * Values before toPx conversion: button height, gap on each side between items, and side
         * inset.
         */
        private const val BUTTON_HEIGHT = 48
        private const val BUTTON_MARGIN_VERTICAL = 4
        private const val BUTTON_MARGIN_HORIZONTAL = 16
    }
}
