/*
 * Shows a FilterSet as a horizontal, start-snapping row of filter chips followed by one reset
 * chip. applyFilters rebuilds the whole item list on each call: one FilterItem per filter param,
 * marked when that param counts as changed, then a FilterResetItem flagged when any param was
 * marked. Clicks from both delegate adapters go to whatever listener is set at click time, so the
 * listener can be set or replaced after construction.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.setPadding
import com.galvarix.megafon.tv.refactored.extension.horizontal
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

class HorizontalFiltersView : RecyclerView {

    /**
     * The lambdas read listener when a click happens, not when the adapter is built, so clicks are
     * dropped while listener is null.
     */
    private val filterAdapter: BaseAdapter = BaseAdapter(
            sparseArrayOf(
                FilterDelegateAdapter { listener?.onFilterItemClick(it) },
                FilterResetDelegateAdapter { listener?.onFilterResetClick() }
            ))
    var listener: FilterViewListener? = null

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setPadding(12.toPx)
        horizontal()
        // Lets the first and last chips scroll into the padding instead of being cut off at its
        // edge.
        clipToPadding = false
        StartSnapHelper().attachToRecyclerView(this)
        adapter = filterAdapter
    }

    fun applyFilters(filters: FilterSet) {
        var hasFiltersSet = false
        val items = mutableListOf<ViewItem>()
        filters.filterParams.forEach { filterParam ->
            val isChanged =
                    if (filterParam is ViewModeFilter) {
                        filterParam.isChanged()
                    } else {
                        filterParam.isSet
                    }

            if (isChanged) {
                hasFiltersSet = true
            }
            items.add(FilterItem(filterParam.displayName, isChanged, filterParam))
        }
        // The reset item always comes last. Its flag is true only if at least one param was
        // changed: params [set, unset] give true, and [unset, unset] or an empty set give false.
        items.add(FilterResetItem(context.getString(R.string.filter_reset), hasFiltersSet))
        filterAdapter.swapWithoutDiffUtils(items)
    }

    interface FilterViewListener {
        fun onFilterItemClick(param: FilterParam)

        fun onFilterResetClick()
    }
}
