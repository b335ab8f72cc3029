/*
 * Bundle-feature variant of the notification dialog. It maps the base class's abstract view
 * properties onto this layout's bound views. After the base layout setup has run, it fills a pager
 * with one page per bundle feature.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.bundle

import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.DialogBundleNotificationBinding
import com.galvarix.megafon.tv.refactored.ui.dialogs.notifications.base.BaseNotificationDialogFragment
import com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox

class BundleNotificationDialogFragment : BaseNotificationDialogFragment<DialogBundleNotificationBinding>() {

    override val layoutId: Int = R.layout.dialog_bundle_notification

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
        // When bundleFeatures is null, the pager gets no adapter and the indicator is not linked.
        // Otherwise the adapter is set first, and only then is the indicator bound to the pager.
        notification.bundleFeatures?.let {
            binding.pager.adapter = BundleAdapter(it)
            binding.indicator.setViewPager(binding.pager)
        }
    }
}
