/*
 * Holds the id, name and logo URL that a channel tile shows, taking the logo from the channel's
 * schedule logo, and turns a tile into an analytics product of kind Channel. Equality and hashing
 * cover all three fields, while uniqueTag uses only the id.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.utils.list.ViewItem

class ChannelTileItem(
    val id: String,
    val name: String,
    val imageUrl: String?
) : ViewItem {
    companion object {
        fun fromChannel(channel: Channel): ChannelTileItem {
            return ChannelTileItem(
                id = channel.id,
                name = channel.name,
                imageUrl = channel.images.logoSchedule
            )
        }

        /**
         * This is a member extension inside the companion, so callers need the companion in scope,
         * by import or from inside ChannelTileItem, to call it.
         */
        fun ChannelTileItem.toEcommerceProduct(): EcommerceProduct {
            return EcommerceProduct(
                id,
                name,
                ContentKind.Channel
            )
        }
    }

    override fun uniqueTag(): String {
        return this.id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelTileItem) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // A null logo URL adds 0, which matches equals treating two null URLs as equal.
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelTileItem(id=$id, name=$name, imageUrl=$imageUrl)"
    }
}
