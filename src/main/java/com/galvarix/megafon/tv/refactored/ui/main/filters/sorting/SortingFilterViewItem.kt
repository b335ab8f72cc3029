/*
 * Holds one list row's data: the shown name, the sorting value and a mutable selected flag, tagged
 * uniquely by the value's name.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.sorting

import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam
import com.galvarix.megafon.tv.utils.list.SelectItem

data class SortingFilterViewItem(
    val name: String,
    val data: SortingFilterParam.SortingValue,
    override var isSelected: Boolean
) : SelectItem {

    override fun uniqueTag() = data.name
}
