/*
 * Holds the id, name and schedule logo URL a channel row needs, built from a Channel by
 * fromChannel and turned into an analytics EcommerceProduct of kind Channel.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.utils.list.ViewItem

data class ChannelItem(
    val id: String,
    val name: String,
    val imageUrl: String?
) : ViewItem {

    /**
     * The tag is only the channel id, so two items for one channel share a tag even when the name
     * or logo differ.
     */
    override fun uniqueTag(): String = id

    companion object {
        fun fromChannel(channel: Channel): ChannelItem {
            return ChannelItem(
                id = channel.id,
                name = channel.name,
                imageUrl = channel.images.logoSchedule
            )
        }

        /**
         * This extension is declared inside the companion, so callers need the companion in scope
         * to use it.
         */
        fun ChannelItem.toEcommerceProduct(): EcommerceProduct {
            return EcommerceProduct(
                this.id,
                this.name,
                ContentKind.Channel
            )
        }
    }
}
