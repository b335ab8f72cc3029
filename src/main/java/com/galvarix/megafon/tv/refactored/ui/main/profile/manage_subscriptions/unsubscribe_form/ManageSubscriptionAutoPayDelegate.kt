/*
 * Binds an autopay row: its title, its optional price line, and a switch. Tapping the switch does
 * not change the switch itself; the tap is only passed to onItemToggleClick.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form

import android.widget.CompoundButton
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionAutopayAdapterBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ManageSubscriptionAutoPayDelegate(
    private val onItemToggleClick: (ManageSubscriptionAutoPayItem) -> Unit
) : BaseDelegateAdapter() {
    override val layoutId = R.layout.item_manage_subscription_autopay_adapter

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemManageSubscriptionAutopayAdapterBinding
        val item = items[position] as ManageSubscriptionAutoPayItem
        binding.textTitle.text = item.title
        binding.textPrice.visible(!item.description.isNullOrEmpty())
        binding.textPrice.text = item.description

        // The listener is removed before isChecked is set. Otherwise setting the state of a
        // recycled holder would fire the callback of the row it showed before.
        binding.toggleSubscription.setOnCheckedChangeListener(null)
        binding.toggleSubscription.isChecked = item.isChecked
        binding.toggleSubscription
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    view: CompoundButton,
                    isChecked: Boolean
                ) {
                    // The user's flip is undone at once, so the switch keeps its bound state until
                    // a reload brings a new isChecked. The listener is detached while the switch
                    // is reverted so that the revert does not call this method again.
                    binding.toggleSubscription.setOnCheckedChangeListener(null)
                    binding.toggleSubscription.isChecked = !isChecked
                    binding.toggleSubscription.setOnCheckedChangeListener(this)
                    onItemToggleClick.invoke(item)
                }
            })
    }

    /**
     * Claims a position only when the item there is an autopay row.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is ManageSubscriptionAutoPayItem
}
