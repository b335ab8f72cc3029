/*
 * Builds a notification dialog from the current notification. Its getters hand the shared base
 * class the views of this layout. After the base setup it fills in the header image and the body
 * text, and it lets body links open a web view dialog except on personal offers. Whether a header
 * image exists then sets the info block's spacing, its top anchor and the header's line limit.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.general

import android.text.method.ScrollingMovementMethod
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.SimpleWebViewFragment
import com.galvarix.megafon.tv.databinding.DialogUniversalNotificationBinding
import com.galvarix.megafon.tv.model.entity.GeneralButton
import com.galvarix.megafon.tv.model.entity.dialogs.NotificationCode
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.linkify
import com.galvarix.megafon.tv.refactored.extension.setMargin
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base.BaseNotificationDialogFragment
import com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox
import com.squareup.picasso.Picasso

class UniversalNotificationDialogFragment : BaseNotificationDialogFragment<DialogUniversalNotificationBinding>() {
    override val layoutId: Int = R.layout.dialog_universal_notification

    /**
     * These getters give the base class the views of this layout, and each one reads the binding
     * again on every access.
     */
    override val buttonsLayout: LinearLayout
        get() = binding.buttonsLayout

    override val offerCheckBox: NotificationOfferCheckBox
        get() = binding.offerCheckBox

    override val btnCloseCross: TextView
        get() = binding.btnCloseCross

    override val btnCloseBack: TextView
        get() = binding.btnCloseBack

    override val rootDialog: ConstraintLayout
        get() = binding.rootDialog

    override val textHeader: TextView
        get() = binding.textHeader

    override fun setupLayout() {
        super.setupLayout()

        val hasHeaderImage = notification.headerImage != null
        // Picasso loads the image asynchronously into the header view, and when there is no image
        // URL nothing is loaded.
        notification.headerImage?.let { Picasso.with(context).load(it).into(binding.imageHeader) }

        val bodyText = notification.bodyText
        if (bodyText.isNullOrEmpty()) {
            binding.textBody.gone()
        } else {
            with(binding.textBody) {
                text = notification.bodyText
                movementMethod = ScrollingMovementMethod()
                // Personal offer bodies stay plain text, while other codes get tappable links
                // whose target opens in a web view dialog with the parental-control container
                // style.
                if (getDialogCode() != NotificationCode.PERSONAL_OFFER.value) {
                    linkify {
                        dialogManager.showFragmentInDialog(
                            SimpleWebViewFragment.newInstance(null, it),
                            "web_view_dialog",
                            R.style.ContainerDialog_ParentalControlConfig
                        )
                        true
                    }
                }
            }
        }

        // Only the second margin depends on the header image: it is 16dp when an image is present
        // and 0 otherwise.
        binding.layoutInfo.setMargin(
            16.asDpToPx(),
            if (hasHeaderImage) 16.asDpToPx() else 0,
            16.asDpToPx(),
            0
        )

        if (notification.closeButtonType != GeneralButton.Type.button_x &&
                notification.closeButtonType != GeneralButton.Type.button_back &&
                notification.headerImage == null) {
            // Cloning copies the root's existing constraints so that only the info block's top
            // link changes, to 24dp below the root's top. That happens only when the close type is
            // neither cross nor back and there is no header image, and the image view is then
            // hidden.
            val set = ConstraintSet()
            set.clone(binding.rootDialog)
            set.connect(binding.layoutInfo.id, ConstraintSet.TOP, binding.rootDialog.id, ConstraintSet.TOP, 24.asDpToPx())
            set.applyTo(binding.rootDialog)
            binding.imageHeader.gone()
        }

        if (bodyText.isNullOrEmpty() && notification.headerImage == null) {
            // With neither body text nor header image, the header text may use up to six lines.
            binding.textHeader.maxLines = 6
        }
    }
}
