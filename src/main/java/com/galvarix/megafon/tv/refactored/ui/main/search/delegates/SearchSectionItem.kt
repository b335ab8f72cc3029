/*
 * Holds one search result row: its two display strings plus the content passed on click.
 */
package com.galvarix.megafon.tv.refactored.ui.main.search.delegates

import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.utils.list.ViewItem

data class SearchSectionItem(
    val title: String,
    val subtitle: String,
    val content: ICollectionElement
) : ViewItem {
    /**
     * The tag is the title followed by the subtitle, so the content takes no part in it.
     */
    override fun uniqueTag(): String = title + subtitle
}
