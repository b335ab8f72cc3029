/*
 * A list item for one sorting option, holding whether it is checked and its filter parameter.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam
import com.galvarix.megafon.tv.utils.list.ViewItem

data class FilterSortItem(
    val isChecked: Boolean,
    val filterParam: SortingFilterParam
) : ViewItem {
    /**
     * The tag is the display name, so two options with the same name share a tag.
     */
    override fun uniqueTag(): String {
        return filterParam.displayName
    }
}
