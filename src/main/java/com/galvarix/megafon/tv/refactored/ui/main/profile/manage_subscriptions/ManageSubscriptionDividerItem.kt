/*
 * A divider list entry whose instances all return the same constant tag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions

import com.galvarix.megafon.tv.utils.list.ViewItem

class ManageSubscriptionDividerItem : ViewItem {
    override fun uniqueTag(): String = "ManageSubscriptionDividerItem"
}
