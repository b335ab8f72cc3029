/*
 * Wraps a channel with its program list and ownership for a list row. The favorite flag reads and
 * writes straight through to the channel itself. from() builds an item from a
 * ChannelScheduleViewModel and puts an empty list in place of null programs.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

class LiveChannelItem(
    val channel: Channel,
    val programs: List<Program>,
    val ownership: Ownership?
): ViewItem, IFavoriteItem {

    override val favoriteId = channel.id

    /**
     * Setting this writes into the Channel object itself, so anything else holding the same
     * channel sees the change.
     */
    override var isFavorite: Boolean
        get() = channel.isFavorite
        set(value) {
            channel.isFavorite = value
        }

    /**
     * Computed once when the item is built. A null ownership, or any status other than active,
     * gives false.
     */
    val isAvailable = ownership?.status == Ownership.Status.active

    /**
     * Joins the id, the channel's favoriteId and the favorite flag, so toggling the favorite
     * changes the tag even though equals ignores the flag itself.
     */
    override fun uniqueTag(): String = channel.id + channel.favoriteId + channel.isFavorite

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChannelItem) return false

        if (channel != other.channel) return false
        if (programs != other.programs) return false
        if (ownership != other.ownership) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + programs.hashCode()
        result = 31 * result + (ownership?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveChannelItem(channel=$channel, programs=$programs, ownership=$ownership)"
    }

    companion object {
        fun from(scheduleModel: ChannelScheduleViewModel): LiveChannelItem {
            return LiveChannelItem(
                channel = scheduleModel.channel,
                programs = scheduleModel.programs ?: emptyList(),
                ownership = scheduleModel.ownership
            )
        }
    }
}
