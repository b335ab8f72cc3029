/*
 * A list filter dialog that hands the filter parameter to a ListFilterViewModel and shows the
 * resulting items in a RecyclerView. The ViewModel holds the working selection while the dialog is
 * open. Apply compares that selection with the parameter's own selectedItems and writes it back
 * only if it differs, then dismisses.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem
import com.galvarix.megafon.tv.refactored.domain.model.filter.ListFilterParam
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.ui.main.filters.BaseFilterDialog
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListFilterDialog : BaseFilterDialog<ListFilterParam<MetaInfoItem>>() {
    companion object {
        @JvmStatic
        fun newInstance(
                filterParam: ListFilterParam<MetaInfoItem>,
                analyticsName: String
        ): ListFilterDialog = ListFilterDialog().apply {
            setFilterAnalyticsName(analyticsName)
            setFilterParam(filterParam)
        }
    }

    override val contentLayoutId: Int = R.layout.view_filter_list

    val viewModel: ListFilterViewModel by viewModel()
    private val adapter = object : BaseAdapter(ListFilterDelegateAdapter(::onItemClick)) {
        init {
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long {
            // Stable ids are plain positions, so an id only matches the same row while the list
            // keeps its order.
            return position.toLong()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerFilterList).also {
            it.vertical()
            it.adapter = adapter
        }

        // Runs on every view creation, including after recreation, so the items are rebuilt from
        // filterParam.
        viewModel.loadItems(filterParam)

        observeNotNull(viewModel.liveFilterItem, adapter::swapWithoutDiffUtils)

        observeNotNull(viewModel.liveResetEnable) {
            view.findViewById<TextView>(R.id.buttonReset).isEnabled = it
        }
    }

    /**
     * Example: with param name "Genre" and Drama and Comedy selected, the label is "Genre Drama |
     * Genre Comedy". A null selection gives "-" and an empty one gives "".
     */
    override val analyticsLabel: String
        get() = viewModel.selectedItems?.joinToString(" | ") {
            "${filterParam.name} ${it.name}"
        } ?: "-"

    fun onItemClick(item: ListFilterItem) {
        viewModel.itemClicked(item)
        // Checked after itemClicked, so it reflects the state the ViewModel left on this item.
        // Only selecting an item is reported, not deselecting it.
        if (item.isSelected) {
            GAHelper.get().reportFilterParamSelected(filterAnalyticsName, filterParam.name, item.name)
        }
    }

    override fun isValueChanged(): Boolean {
        val initialItems = filterParam.selectedItems
        val selectedItems = viewModel.selectedItems

        // Order is ignored. Example: initial {A,B} with selection {B,A} counts as unchanged, while
        // {A,C} has the same size but lacks B, so it counts as changed.
        val valueChanged = selectedItems == null
                || selectedItems.size != initialItems.size
                || !selectedItems.containsAll(initialItems)

        return valueChanged
    }

    override fun onResetClick() {
        viewModel.resetSelection()
    }


    override fun onApplyChangesClick() {
        if (isValueChanged()) {
            // When the ViewModel selection is null, the parameter is left reset with nothing
            // selected.
            filterParam.reset()
            viewModel.selectedItems?.let {
                filterParam.selectItems(it)
            }
        }
        dismiss()
    }
}
