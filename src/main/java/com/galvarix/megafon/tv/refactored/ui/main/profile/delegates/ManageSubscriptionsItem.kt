/*
 * Row model carrying only a phone; its tag is the same constant for every instance.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

data class ManageSubscriptionsItem(
    val phone: String?
) : ViewItem {
    override fun uniqueTag() = "ManageSubscriptionsItem"
}
