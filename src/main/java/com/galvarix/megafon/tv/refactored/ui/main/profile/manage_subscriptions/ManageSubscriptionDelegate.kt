/*
 * Binds each ManageSubscriptionItem row of a delegate-driven list, filling the title, optional
 * content and price text and the toggle from the item. It forwards toggle changes and row taps to
 * the two callbacks given at construction. The isForViewType check routes only
 * ManageSubscriptionItem entries here.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions

import android.widget.CompoundButton

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionAdapterBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ManageSubscriptionDelegate(
    private val onItemToggleClick: (Boolean, ManageSubscriptionItem) -> Unit,
    private val onItemClick: (ManageSubscriptionItem) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.item_manage_subscription_adapter

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemManageSubscriptionAdapterBinding

        val item = items[position] as ManageSubscriptionItem
        with(binding) {
            textTitle.text = item.name
            textContent.visible(item.contentDescription.isNotEmpty())
            textContent.text = item.contentDescription

            // Price may be null, unlike contentDescription, so the check must handle null as well
            // as empty.
            textPrice.visible(!item.priceDescription.isNullOrEmpty())
            textPrice.text = item.priceDescription

            // Rows are recycled, so the previous item's listener is detached first; otherwise
            // setting isChecked would report a change for the wrong item.
            toggleSubscription.setOnCheckedChangeListener(null)
            toggleSubscription.isChecked = item.isChecked

            toggleSubscription.setOnCheckedChangeListener(
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
                        // Package moves are confirmed elsewhere, so the toggle reverts silently
                        if (item.isMoveToPackage) {
                            // Detaching around the revert keeps this listener from firing again
                            // for its own reset. The callback below still receives the value the
                            // user chose, not the reverted one.
                            toggleSubscription.setOnCheckedChangeListener(null)
                            toggleSubscription.isChecked = !isChecked
                            toggleSubscription.setOnCheckedChangeListener(this)
                        }
                        onItemToggleClick(isChecked, item)
                    }

                })
            root.setOnClickListener { onItemClick(item) }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ManageSubscriptionItem
}
