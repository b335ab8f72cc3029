/*
 * Row model for one selectable filter, keyed by its parameter.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.utils.list.ViewItem

data class FilterItem(
    val title: String,
    val isChecked: Boolean,
    val filterParam: FilterParam,
) : ViewItem {

    /**
     * Changing the title or checked state keeps the same tag.
     */
    override fun uniqueTag(): String {
        return filterParam.displayName
    }
}
