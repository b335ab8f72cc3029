/*
 * List model for one notification option; isSelected is mutable so the options delegate can record
 * accepted toggles. For key "sms" the tag is "smstrue" or "smsfalse", depending on the selection.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import com.galvarix.megafon.tv.model.entity.NotificationAction
import com.galvarix.megafon.tv.utils.list.SelectItem

data class NotificationOptionItem(
    val groupId: Long,
    val name: String,
    val key: String,
    override var isSelected: Boolean,
    val disabled: Boolean?,
    val action: NotificationAction?
) : SelectItem {

    override fun uniqueTag(): String = key + isSelected
}
