/*
 * Keeps the state of a multi-select list filter. loadItems turns a ListFilterParam into
 * ListFilterItem rows with their first selection, and itemClicked and resetSelection change the
 * rows' isSelected flags in place. After each change the code calls notifyContentChanged on the
 * same LiveData and then updateResetState, which sets liveResetEnable from whether any row is
 * selected. selectedItems reads the current selection back as the wrapped MetaInfoItem data.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.list

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.meta.Genre
import com.galvarix.megafon.tv.model.entity.meta.IMetaInfoItem
import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem
import com.galvarix.megafon.tv.refactored.domain.model.filter.ListFilterParam
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.notifyContentChanged
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.ResHelper
import java.util.Locale

class ListFilterViewModel : BaseViewModel() {
    val liveFilterItem: MutableLiveData<List<ListFilterItem>> = liveDataOf()
    val liveResetEnable: MutableLiveData<Boolean> = liveDataOf()

    /**
     * Only Genre items can match. The display name is lowercased with the default locale and
     * compared exactly against the child_genre_names entries, so those entries must be lowercase
     * to ever match.
     */
    fun isChildGenre(item: IMetaInfoItem): Boolean {
        return if (item is Genre) {
            val name = item.displayName.lowercase(Locale.getDefault())
            childNameVariants.contains(name)
        } else false
    }

    fun resetSelection() {
        liveFilterItem.value?.forEach { it.isSelected = false }
        liveFilterItem.notifyContentChanged()
        updateResetState()
    }

    fun loadItems(filterParam: ListFilterParam<MetaInfoItem>) {
        liveFilterItem.value = filterParam.allItems.map {
            // The initial selection depends on MetaInfoItem equality, because
            // selectedItems.contains compares each item from allItems against the selected list.
            ListFilterItem(it.idString, it.name, isChildGenre(it), it, filterParam.selectedItems.contains(it))
        }
        updateResetState()
    }

    val selectedItems: List<MetaInfoItem>?
        get() = liveFilterItem.value?.filter { it.isSelected }?.map { it.data }

    fun itemClicked(item: ListFilterItem) {
        item.isSelected = !item.isSelected
        liveFilterItem.notifyContentChanged()
        updateResetState()
    }

    fun updateResetState() {
        // If no list has been loaded yet, this sets null rather than false.
        liveResetEnable.value = liveFilterItem.value?.any { it.isSelected }
    }

    companion object {
        /**
         * The array is read once, when the class is first initialized, so later resource or locale
         * changes are not seen here.
         */
        private val childNameVariants = ResHelper.getResources().getStringArray(R.array.child_genre_names)
    }
}
