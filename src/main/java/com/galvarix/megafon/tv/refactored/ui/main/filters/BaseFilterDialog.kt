/*
 * A base dialog fragment for filter screens that keeps its filter parameter and analytics name in
 * the fragment arguments and shares one layout with Apply and Reset buttons. Callers must call
 * setFilterParam and setFilterAnalyticsName before the dialog is shown, because the getters read
 * those argument keys back. When the view is created it adds the subclass's content layout into
 * the shared container. Each button sends an analytics hit and then calls the matching abstract
 * hook.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.DialogContentFilterBinding
import com.galvarix.megafon.tv.refactored.domain.model.filter.FilterParam
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingDialogFragment

abstract class BaseFilterDialog<T : FilterParam> : BaseBindingDialogFragment<DialogContentFilterBinding>() {
    companion object {}

    override val layoutId: Int = R.layout.dialog_content_filter

    /**
     * Read from the arguments on every access rather than cached. It throws if setFilterParam was
     * never called, and the cast to T is unchecked.
     */
    val filterParam: T
        get() = requireArguments().getSerializable("arg_filter_param") as T
    /**
     * Cached after the first read, so changing the argument later has no effect. It fails if
     * setFilterAnalyticsName was never called.
     */
    val filterAnalyticsName: String by lazy {
        arguments!!.get("arg_filter_analytics_name") as String
    }

    abstract val contentLayoutId: Int
    abstract val analyticsLabel: String

    abstract fun isValueChanged(): Boolean
    abstract fun onResetClick()
    abstract fun onApplyChangesClick()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withStyle(R.style.Dialog_Filter_Light)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null savedInstanceState means the dialog was recreated, for example after
        // rotation, so the open event is counted only once per real opening.
        if (savedInstanceState == null) {
            GAHelper.get().sendOpenFilter(filterAnalyticsName, filterParam.name)
        }

        with(binding) {
            // Attaching to the container is why subclasses can look up their views from the
            // dialog's view.
            layoutInflater.inflate(contentLayoutId, layoutFilterContent, true)
            buttonApply.setOnClickListener {
                // The apply hit is sent only when the subclass reports a change, but
                // onApplyChangesClick runs either way.
                if (isValueChanged()) {
                    GAHelper.get()
                            .buildFiltersEventHit(GAHelper.Action.FilterApply, filterAnalyticsName)
                            .setLabel(analyticsLabel)
                            .send()
                }
                onApplyChangesClick()
            }
            buttonReset.setOnClickListener {
                // The clear hit is sent every time, even if nothing is selected.
                GAHelper.get()
                        .buildFiltersEventHit(GAHelper.Action.FilterClear, filterAnalyticsName)
                        .setLabel(analyticsLabel)
                        .send()
                onResetClick()
            }
        }
    }

    fun setFilterAnalyticsName(analyticsName: String) {
        // Uses the same key that filterAnalyticsName reads.
        ensureArguments().putString("arg_filter_analytics_name", analyticsName)
    }

    fun setFilterParam(filterParam: T) {
        ensureArguments().putSerializable("arg_filter_param", filterParam)
    }
}
