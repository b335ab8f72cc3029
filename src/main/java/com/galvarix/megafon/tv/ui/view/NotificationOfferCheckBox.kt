/*
 * Shows an offer-acceptance checkbox and its description from an inflated binding. The description
 * text comes from a styled attribute, falling back to a string resource. Tapping the description
 * opens offerUrl, or the EULA URL when offerUrl is unset. The checked state and its listener are
 * passed straight through to the inner checkbox.
 */
package com.galvarix.megafon.tv.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.NotificationItemDialogOfferGroupBinding
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class NotificationOfferCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated at field initialisation, before the init block, so the block can already use the
     * binding.
     */
    val binding = bindingInflate<NotificationItemDialogOfferGroupBinding>(R.layout.notification_item_dialog_offer_group)
    var offerUrl: String? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OfferCheckBox, defStyleAttr, 0)
        val text = attributes.getText(R.styleable.OfferCheckBox_text)
        // An empty or missing attribute both fall back to the default description.
        binding.textDescription.text = if (text.isNullOrEmpty()) context.getString(R.string.auth_check_description) else text
        attributes.recycle()
        binding.textDescription.setOnClickListener {
            // The URL is resolved at click time, so offerUrl can be set or changed after
            // construction; null and empty both use the EULA URL.
            val targetUrl = offerUrl?.takeIf { it.isNotEmpty() } ?: Config.EULA_URL
            AppUtils.openUrl(context, targetUrl)
        }
    }

    var isChecked: Boolean
        get() = binding.checkAcceptOffer.isChecked
        set(value) {
            binding.checkAcceptOffer.isChecked = value
        }

    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        binding.checkAcceptOffer.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
