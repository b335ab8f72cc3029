/*
 * Holds the title, optional subtitle, deep link and optional style for one vertical link tile used
 * as a list item. uniqueTag returns only the deep link, while equals and hashCode compare all four
 * fields.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models

import com.galvarix.megafon.tv.model.entity.LinkStyle
import com.galvarix.megafon.tv.utils.list.ViewItem

class VerticalLinkTileItem(
    val title: String,
    val subtitle: String? = null,
    val deepLink: String,
    val style: LinkStyle? = null
) : ViewItem {

    /**
     * Only the deep link forms the tag, so two items with the same link but different titles
     * return the same tag.
     */
    override fun uniqueTag() = deepLink

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalLinkTileItem) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (deepLink != other.deepLink) return false
        return style == other.style
    }

    /**
     * Combines the fields in the same order as equals, multiplying by 31 at each step; a null
     * subtitle or style adds 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + deepLink.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VerticalLinkTileItem(title=$title, subtitle=$subtitle, deepLink=$deepLink, style=$style)"
    }
}
