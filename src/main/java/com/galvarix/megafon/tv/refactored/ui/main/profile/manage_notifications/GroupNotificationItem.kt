/*
 * Wraps one notification group (its id, texts and option rows) as a list item whose identity tag
 * and equality both depend on the group's fields and its options.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import com.galvarix.megafon.tv.utils.list.ViewItem

class GroupNotificationItem(
    val id: Long,
    val title: String?,
    val description: String?,
    val options: List<NotificationOptionItem>
) : ViewItem {

    override fun uniqueTag(): String {
        // Appends the options' tags to the id with the default ", " separator, so id 5 with option
        // tags "a" and "b" gives "5a, b"; any change to the options changes the tag.
        return id.toString() + options.joinToString { "${it.uniqueTag()}" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupNotificationItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (options != other.options) return false

        return true
    }

    /**
     * Uses the same four fields as equals so equal items hash alike, and a null title or
     * description contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupNotificationItem(id=$id, title=$title, description=$description, options=$options)"
    }
}
