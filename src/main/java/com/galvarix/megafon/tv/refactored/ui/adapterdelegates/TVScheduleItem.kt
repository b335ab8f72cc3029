/*
 * Wraps one channel's schedule as a list row that can be favourited. Favourite state is not
 * copied: it is read from and written to the shared Channel object, so every holder of that
 * channel sees a toggle.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

data class TVScheduleItem(
    val channel: Channel,
    val programs: List<Program>,
    val ownership: Ownership?
) : ViewItem, IFavoriteItem {

    override val favoriteId: String = channel.id

    /**
     * The tag includes the favourite flag, so toggling it changes the tag (for example "42" +
     * favoriteId + "false" becomes "...true"). Diffing then sees the row as a different item.
     */
    override fun uniqueTag(): String = channel.id + channel.favoriteId + channel.isFavorite

    override var isFavorite: Boolean
        get() = channel.isFavorite
        set(value) {
            channel.isFavorite = value
        }

    companion object {
        fun from(scheduleModel: ChannelScheduleViewModel): TVScheduleItem {
            // A null program list becomes an empty list, so programs is never null.
            return TVScheduleItem(scheduleModel.channel, scheduleModel.programs ?: emptyList(), scheduleModel.ownership)
        }
    }
}
