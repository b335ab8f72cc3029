package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import com.galvarix.megafon.tv.model.entity.NotificationAction
import com.galvarix.megafon.tv.utils.list.SelectItem

/**
 * isSelected is private and mutable, and it is read and changed only through SelectItem.
 */
data class NotificationOptionItem(
    val groupId: Long,
    val name: String,
    val key: String,
    private var isSelected: Boolean,
    val disabled: Boolean?,
    val action: NotificationAction?
) : SelectItem {

    override fun isSelected(): Boolean = isSelected

    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    /**
     * Selection is part of the tag so a toggled option counts as a changed item, e.g. key "sms"
     * gives "smstrue" or "smsfalse".
     */
    override fun uniqueTag(): String = key + isSelected()
}
