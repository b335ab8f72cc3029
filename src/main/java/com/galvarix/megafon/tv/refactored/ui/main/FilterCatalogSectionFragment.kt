/*
 * Abstract base fragment for catalog sections driven by a filter set of type F. A tap on a filter
 * param opens its dialog, except boolean params, which toggle in place. onNewFilterSet attaches a
 * change listener to each new set, closes any open filter dialogs and applies the set once. On
 * every change the listener keeps the collections view mode apart from active filters, then hands
 * the set to the subclass through onFilterApplied and proceedFilterApply. A previously saved
 * filter string is read from the "bundle_filter" key on creation.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem
import com.galvarix.megafon.tv.refactored.domain.model.filter.BooleanFilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.ListFilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.RangeFilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter
import com.galvarix.megafon.tv.refactored.ui.main.filters.list.ListFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.filters.range.RangeFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.filters.sorting.SortingFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.filters.viewmode.ViewModeFilterDialog

abstract class FilterCatalogSectionFragment<F : FilterSet, T : ViewDataBinding> : BaseCatalogSectionFragment<T>() {

    var initialFilterParams: String? = null

    var savedFilterParamsState: String? = null
        private set

    var scrollUp: Boolean = false

    /**
     * Read once on first access; it is null when the argument is missing or is not a String.
     */
    val analyticReferrerScreen: String? by lazy {
        arguments?.get("analytic_referrer_screen") as? String
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedFilterParamsState = savedInstanceState?.getString("bundle_filter")
    }

    abstract fun proceedFilterApply(filterSet: F)

    abstract fun onFilterApplied(filterSet: F)

    override fun onBackPressed(): Boolean {
        // A back-click event is sent only for a non-empty referrer, and the method returns false
        // in every case.
        analyticReferrerScreen?.takeIf { it.isNotEmpty() }?.let { screenName ->
            GAHelper.get().sendBackClickEvent(screenName)
        }
        return false
    }

    fun sendAnalyticsFilteredEmptyEvent(filterSet: F) {
        // Unset params are skipped; each set param becomes "name | value", with booleans shown as
        // on or off. For example, two set params are joined into "A | x || B | on".
        val names =
            filterSet.filterParams.mapNotNull { filterParam ->
                val value = filterParam.takeIf { it.isSet } ?: return@mapNotNull null
                val filterValue = when (value) {
                    is BooleanFilterParam -> if (value.filterValue) "on" else "off"
                    else -> value.displayValue
                }
                return@mapNotNull String.format("%s | %s", value.displayName, filterValue)
            }

        GAHelper.get().buildAppEventHit(GAHelper.Action.FilterEmptyResults, filterSet.analyticsName)
            .setLabel(TextUtils.join(" || ", names))
            .send()
    }

    fun onFilterClick(param: FilterParam, filterSet: F) {
        // The cases are checked in order, and a param matching none of them does nothing.
        when (param) {
            is ListFilterParam<*> -> fragmentNavigator?.pushFullscreenDialog(
                ListFilterDialog.newInstance(param as ListFilterParam<MetaInfoItem>, filterSet.analyticsName),
                "ListFilterDialog"
            )
            is RangeFilterParam -> fragmentNavigator?.pushFullscreenDialog(
                RangeFilterDialog.newInstance(param, filterSet.analyticsName),
                "RangeFilterDialog"
            )
            is SortingFilterParam -> fragmentNavigator?.pushFullscreenDialog(
                SortingFilterDialog.newInstance(param, filterSet.analyticsName),
                "SortingFilterDialog"
            )
            is BooleanFilterParam -> {
                // The toggle is based on isSet rather than the current value, so a set param
                // becomes false and an unset one becomes true.
                param.filterValue = !param.isSet
                GAHelper.get().reportFilterParamSelected(
                    filterSet.analyticsName,
                    param.analyticsName,
                    param.analyticsValue
                )
            }
            is ViewModeFilter -> fragmentNavigator?.pushFullscreenDialog(
                ViewModeFilterDialog.newInstance(filterSet.isSet, param, filterSet.analyticsName),
                "ViewModeFilterDialog"
            )
        }
    }

    fun onNewFilterSet(filterSet: F) {
        // Runs on each change of this set: first the view-mode rule, then the subclass callbacks,
        // then scrollUp is flagged for the next refresh.
        filterSet.addOnChangeListener { changedParam ->

            // The collections view mode cannot be combined with active filters
            filterSet.filterParams.find { it is ViewModeFilter }?.let { param ->
                (param as ViewModeFilter).takeIf {
                    // The rule applies only outside a reset and only while the view mode is
                    // COLLECTIONS. If the view mode itself changed to COLLECTIONS, every filter is
                    // reset. If another filter became set, the view mode drops to TILES.
                    !filterSet.isResetting && it.viewMode == ViewModeFilter.ViewMode.COLLECTIONS
                }?.let { viewModeFilter ->
                    when {
                        changedParam is ViewModeFilter -> filterSet.reset()
                        filterSet.isSet -> viewModeFilter.viewMode = ViewModeFilter.ViewMode.TILES
                    }
                }
            }

            onFilterApplied(filterSet)
            proceedFilterApply(filterSet)
            scrollUp = true
        }
        // Any filter dialog still open is dismissed when a new set arrives.
        dialogManager.dismissDialog("ViewModeFilterDialog")
        dialogManager.dismissDialog("ListFilterDialog")
        dialogManager.dismissDialog("RangeFilterDialog")
        dialogManager.dismissDialog("SortingFilterDialog")


        // The same rule applies on arrival: a set that already has active filters cannot start in
        // COLLECTIONS mode.
        if (filterSet.isSet) {

            filterSet.filterParams.map {
                if (it is ViewModeFilter) {
                    if (it.viewMode == ViewModeFilter.ViewMode.COLLECTIONS) {
                        it.viewMode = ViewModeFilter.ViewMode.TILES
                    }
                }
            }
        }

        // This first apply calls only onFilterApplied; proceedFilterApply runs later, from the
        // change listener.
        onFilterApplied(filterSet)
    }

    companion object
}
