/*
 * Holds the sorting options and tracks which one is selected. It changes each item's isSelected in
 * place and then republishes the same list so observers redraw. Every change ends with
 * updateResetState, which enables reset whenever the selection is not the default value.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.sorting

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel

class SortingFilterViewModel : BaseViewModel() {

    val liveFilterItems = liveDataOf<List<SortingFilterViewItem>>()

    val liveResetEnable = liveDataOf<Boolean>()

    fun resetSelection() {
        liveFilterItems.value?.forEach {
            // Reset selects every item whose value is the default by identity; if none matches,
            // nothing stays selected.
            it.isSelected = it.data === SortingFilterParam.DEFAULT_VALUE
        }
        liveFilterItems.notifyContentChanged()
        updateResetState()
    }

    val selectedItem: SortingFilterViewItem?
        get() = liveFilterItems.value?.firstOrNull { it.isSelected }

    fun loadItems(filterParam: SortingFilterParam) {
        liveFilterItems.value = filterParam.values.map { value ->
            SortingFilterViewItem(value.title, value, value === filterParam.value)
        }
        updateResetState()
    }

    fun itemClicked(item: SortingFilterViewItem) {
        liveFilterItems.value?.firstOrNull { it.isSelected }?.isSelected = false
        item.isSelected = true
        liveFilterItems.notifyContentChanged()
        updateResetState()
    }

    fun updateResetState() {
        // With no selection this yields null, which is not DEFAULT_VALUE, so reset stays enabled.
        liveResetEnable.value = liveFilterItems.value
            ?.firstOrNull { it.isSelected }
            ?.data !== SortingFilterParam.DEFAULT_VALUE
    }

}
