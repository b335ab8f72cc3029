/*
 * Lets the user pick the view mode of a ViewModeFilter inside a BaseFilterDialog, using a
 * ViewModeSelectorView as its content. onViewCreated loads the current mode from filterParam into
 * the selector and hooks a change callback that reports each pick to analytics and updates a
 * warning. The choice is written back to filterParam only on apply. The selector reference exists
 * only between onViewCreated and onDestroyView, so every use of it goes through a null check.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.viewmode

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.refactored.domain.model.filter.ViewModeFilter
import com.galvarix.megafon.tv.refactored.ui.main.filters.BaseFilterDialog

class ViewModeFilterDialog : BaseFilterDialog<ViewModeFilter>() {
    private var viewModeSelector: ViewModeSelectorView? = null
    override val contentLayoutId: Int = R.layout.view_filter_viewmode

    /**
     * Read from the arguments Bundle that newInstance fills; requireArguments throws if the dialog
     * was created without arguments.
     */
    val isFilterSetApplied: Boolean
        get() = requireArguments().getBoolean("arg_filter_set_applied")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModeSelector = requireView().findViewById<ViewModeSelectorView>(R.id.viewMode)
        // The setter only moves the check marks and does not fire onViewModeChanged, so opening
        // the dialog sends no analytics event.
        viewModeSelector.viewMode = filterParam.viewMode
        // Runs only on a click or a reset, after onViewCreated has stored the field this lambda
        // reads; the warning shows only for COLLECTIONS when a filter set is already applied.
        viewModeSelector.onViewModeChanged = {
            GAHelper.get().reportFilterParamSelected(
                filterAnalyticsName,
                filterParam.analyticsName,
                this@ViewModeFilterDialog.viewModeSelector?.viewMode?.run { getString(valuesResId) }
            )
            viewModeSelector.showWarning(isFilterSetApplied && viewModeSelector.viewMode == ViewModeFilter.ViewMode.COLLECTIONS)
        }

        this.viewModeSelector = viewModeSelector
    }

    override val analyticsLabel: String
        get() = filterParam.name + " | " + viewModeSelector?.viewMode?.run { getString(valuesResId) }

    override fun onApplyChangesClick() {
        // Writes the selection into the shared filterParam object; if the view is already gone,
        // nothing is written.
        viewModeSelector?.viewMode?.run { filterParam.viewMode = this }
        dismiss()
    }

    override fun onResetClick() {
        // Reset goes back to COLLECTIONS but leaves filterParam unchanged until apply; reset()
        // then fires the callback, so analytics and the warning follow the new choice.
        viewModeSelector?.run {
            viewMode = ViewModeFilter.ViewMode.COLLECTIONS
            reset()
        }
    }

    override fun isValueChanged(): Boolean {
        // Enum constants are singletons, so comparing by identity gives the same result as
        // equality.
        return filterParam.viewMode !== viewModeSelector?.viewMode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog holds no view after it is destroyed; later calls then skip their
        // work through the null checks.
        viewModeSelector = null
    }

    companion object {
        @JvmStatic
        fun newInstance(isFilterSetApplied: Boolean, filterParam: ViewModeFilter, analyticsName: String): ViewModeFilterDialog {
            return ViewModeFilterDialog().apply {
                // Stored under the same key that isFilterSetApplied reads.
                ensureArguments().apply {
                    putBoolean("arg_filter_set_applied", isFilterSetApplied)
                }
                setFilterAnalyticsName(analyticsName)
                setFilterParam(filterParam)
            }
        }
    }
}
