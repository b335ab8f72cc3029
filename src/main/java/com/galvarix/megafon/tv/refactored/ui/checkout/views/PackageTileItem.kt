/*
 * Holds one tile image URL for a list; a null URL gives an empty tag.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import com.galvarix.megafon.tv.utils.list.ViewItem

data class PackageTileItem(
    val url: String?
) : ViewItem {
    override fun uniqueTag(): String = url.orEmpty()
}
