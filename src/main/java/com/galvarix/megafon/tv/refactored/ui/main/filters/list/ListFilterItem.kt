/*
 * A row model for the list filter that wraps a MetaInfoItem with a mutable selection flag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.list

import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem
import com.galvarix.megafon.tv.utils.list.SelectItem

data class ListFilterItem(
        val id: String,
        val name: String,
        val isChildish: Boolean,
        val data: MetaInfoItem,
        override var isSelected: Boolean
) : SelectItem {
    /**
     * Because the selection flag is part of the tag, id "12" gives "12true" when selected and
     * "12false" when not.
     */
    override fun uniqueTag(): String = id + isSelected
}
