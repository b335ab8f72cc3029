/*
 * Wraps an offline series as a selectable list row with its title, subtitle, image path and saved
 * time. Equality and hashing use only the six constructor values and ignore the selection flags,
 * while uniqueTag includes both flags.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
import com.galvarix.megafon.tv.utils.list.SelectionModeItem

class OfflineSeriesItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val imagePath: String?,
    val content: OfflineSeries,
    val savedTime: Long
) : SelectionModeItem {

    /**
     * Both flags are mutable and left out of equals and hashCode, so toggling them never changes
     * equality.
     */
    override var isInSelectionMode: Boolean = false
    override var isSelected: Boolean = false

    /**
     * For example, id "7" that is selected while in selection mode gives "7-true-true".
     */
    override fun uniqueTag(): String = "$id-$isInSelectionMode-$isSelected"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineSeriesItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (imagePath != other.imagePath) return false
        if (content != other.content) return false
        if (savedTime != other.savedTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subTitle.hashCode()
        // A null image path adds 0 here.
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        result = 31 * result + savedTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfflineSeriesItem(id=$id, title=$title, subTitle=$subTitle, imagePath=$imagePath, content=$content, savedTime=$savedTime)"
    }
}
