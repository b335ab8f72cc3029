/*
 * Shows the phone of a ManageSubscriptionsItem row and reports every tap on the row through
 * onItemClick, which takes no argument.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemProfileManageSubscriptionsAdapterBinding
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ManageSubscriptionsDelegateAdapter(
    val onItemClick: () -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int
        get() = R.layout.item_profile_manage_subscriptions_adapter

    override fun isForViewType(items: List<*>, position: Int) = items[position] is ManageSubscriptionsItem

    /**
     * Both casts rely on isForViewType having matched a ManageSubscriptionsItem at this position.
     * A null phone leaves the text empty.
     */
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        (holder.binding as ItemProfileManageSubscriptionsAdapterBinding).phone.text = (items[position] as ManageSubscriptionsItem).phone

        holder.binding.root.setOnClickListener {
            onItemClick()
        }
    }
}
