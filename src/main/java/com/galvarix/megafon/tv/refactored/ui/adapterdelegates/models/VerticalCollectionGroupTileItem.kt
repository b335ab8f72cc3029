/*
 * Holds a tile's title, optional image and deep link; the tag is the deep link alone.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models

import com.galvarix.megafon.tv.utils.list.ViewItem

data class VerticalCollectionGroupTileItem(
    val title: String,
    val imageUrl: String?,
    val deepLink: String,
) : ViewItem {
    override fun uniqueTag(): String = deepLink
}
