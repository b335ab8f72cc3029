/*
 * List row for an autopay entry, built by ManageSubscriptionsViewModel and drawn by
 * ManageSubscriptionAutoPayDelegate.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_subscriptions.unsubscribe_form

import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.utils.list.ViewItem

data class ManageSubscriptionAutoPayItem(
    val id: String,
    val title: String,
    val description: String?,
    val isChecked: Boolean,
    val popup: Popup?
) : ViewItem {
    /**
     * The tag is the title joined to the description. A null description adds the text "null".
     * Rows with the same title and description get the same tag.
     */
    override fun uniqueTag() = title + description
}
