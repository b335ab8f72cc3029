/*
 * Shows the sorting choices of a SortingFilterParam and writes the chosen one back on apply.
 * newInstance stores the param and the analytics name. onViewCreated sets up the list, has the
 * view model build items from the param, and observes the items and the reset flag. The view model
 * owns the selection, and apply copies it into filterParam.value only when it differs by identity.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.sorting

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.ui.main.filters.BaseFilterDialog
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SortingFilterDialog : BaseFilterDialog<SortingFilterParam>() {

    val viewModel by viewModel<SortingFilterViewModel>()

    private val adapter = object : BaseAdapter(
        SortingFilterDelegateAdapter(this::onItemClick)
    ) {
        init {
            setHasStableIds(true)
        }

        // Ids equal positions, because the option list is built per load and only its selection
        // flags change afterwards.
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    override val contentLayoutId: Int
        get() = R.layout.view_filter_list

    private var recyclerFilterList: RecyclerView? = null

    companion object {
        @JvmStatic
        fun newInstance(
            filterParam: SortingFilterParam,
            analyticsName: String
        ) = SortingFilterDialog().apply {
            setFilterAnalyticsName(analyticsName)
            setFilterParam(filterParam)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recyclerFilterList).apply {
            vertical()
            adapter = this@SortingFilterDialog.adapter
            recyclerFilterList = this
        }

        viewModel.loadItems(filterParam)

        observeNotNull(viewModel.liveFilterItems) {
            adapter.swapWithoutDiffUtils(it)
        }

        observeNotNull(viewModel.liveResetEnable) { enable ->
            binding.buttonReset.isEnabled = enable
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerFilterList = null
    }

    override fun onApplyChangesClick() {
        if (isValueChanged()) {
            viewModel.selectedItem?.let {
                filterParam.value = it.data
            }
        }
        dismiss()
    }

    override fun onResetClick() {
        viewModel.resetSelection()
    }

    fun onItemClick(item: SortingFilterViewItem) {
        // Tapping the already selected option does nothing, so no analytics event is sent and the
        // reset state is left as it is.
        if (!item.isSelected) {
            GAHelper.get().reportFilterParamSelected(filterAnalyticsName, filterParam.name, item.name)
            viewModel.itemClicked(item)
        }
    }

    /**
     * Compares by reference. With no selected item the right side is null, so any non-null current
     * value counts as changed, yet apply then writes nothing.
     */
    override fun isValueChanged() = filterParam.value !== viewModel.selectedItem?.data

    /**
     * Example: a param named Sort with Newest selected gives "Sort | Newest"; with no selection
     * the label is "-".
     */
    override val analyticsLabel get() = viewModel.selectedItem?.let {
        "${filterParam.name} | ${it.name}"
    } ?: "-"

}
