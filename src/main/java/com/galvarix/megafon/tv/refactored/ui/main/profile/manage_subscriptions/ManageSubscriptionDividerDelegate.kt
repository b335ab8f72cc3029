/*
 * Selects the divider layout for ManageSubscriptionDividerItem entries only, and binds nothing
 * because the divider row carries no item data.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class ManageSubscriptionDividerDelegate : BaseDelegateAdapter() {
    override val layoutId: Int = R.layout.item_manage_subscription_divider_adapter

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ManageSubscriptionDividerItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {

    }
}
