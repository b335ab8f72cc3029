/*
 * Dialog that edits a numeric range filter with two NumberPickers. Both pickers are bounded by the
 * param's minimum and maximum and start at its stored minValue and maxValue. Each picker's
 * listener keeps From no greater than To, refreshes the value label and reset button, and reports
 * the choice to analytics. filterParam is written only in onApplyChangesClick. Reset just moves
 * the pickers to the full bounds. newInstance sets the param and analytics name before the view
 * exists, since onViewCreated reads filterParam straight away.
 */
package com.galvarix.megafon.tv.refactored.ui.main.filters.range

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.refactored.domain.model.filter.RangeFilterParam
import com.galvarix.megafon.tv.refactored.ui.main.filters.BaseFilterDialog
import net.simonvt.numberpicker.NumberPicker

class RangeFilterDialog : BaseFilterDialog<RangeFilterParam>() {
    private var textName: TextView? = null
    private var textValue: TextView? = null
    private var buttonReset: TextView? = null
    private var pickerFrom: NumberPicker? = null
    private var pickerTo: NumberPicker? = null
    override val contentLayoutId = R.layout.view_filter_range

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textValue = requireView().findViewById(R.id.textValue)
        buttonReset = requireView().findViewById(R.id.buttonReset)
        textName = requireView().findViewById<TextView>(R.id.textName).apply {
            text = filterParam.name
        }
        // Example: with bounds 0–10 and To at 5, scrolling From to 7 gives maxOf(7, 5) = 7, so To
        // moves to 7 and the label reads 7-7.
        pickerFrom = requireView().findViewById<NumberPicker>(R.id.pickerFrom).apply {
            minValue = filterParam.minimum
            maxValue = filterParam.maximum
            value = filterParam.minValue
            setSelectorWheelWrapDisabled(true)
            // Keep the upper bound from dropping below the new lower bound
            setOnValueChangedListener { _, _, maxValue ->
                pickerTo?.apply { value = maxOf(maxValue, value) }
                updateValue(true)
            }
        }

        pickerTo = requireView().findViewById<NumberPicker>(R.id.pickerTo).apply {
            minValue = filterParam.minimum
            maxValue = filterParam.maximum
            value = filterParam.maxValue
            setSelectorWheelWrapDisabled(true)
            // Keep the lower bound from rising above the new upper bound
            setOnValueChangedListener { _, _, minValue ->
                pickerFrom?.apply { value = minOf(minValue, value) }
                updateValue(true)
            }
        }

        // Called without analytics, so opening the dialog reports nothing.
        updateValue()
    }

    fun updateValue(sendAnalytics: Boolean = false) {
        // The reset button is enabled only while the pickers differ from the full bounds.
        buttonReset?.isEnabled = isSet
        val value = valueFromPicker
        textValue?.text = value

        if (sendAnalytics) {
            GAHelper.get().reportFilterParamSelected(filterAnalyticsName, filterParam.name, value)
        }
    }

    override fun onApplyChangesClick() {
        // Values are copied back only when they differ from the stored ones. The dialog closes
        // either way. The 0 fallbacks apply only if the pickers are already null.
        if (isValueChanged()) {
            filterParam.minValue = pickerFrom?.value ?: 0
            filterParam.maxValue = pickerTo?.value ?: 0
        }
        dismiss()
    }

    override fun onResetClick() {
        // Only the pickers move here. filterParam keeps its old range until apply is pressed.
        pickerFrom?.value = filterParam.minimum
        pickerTo?.value = filterParam.maximum
        updateValue(false)
    }

    override fun isValueChanged(): Boolean {
        // Compares against the stored selection, whereas isSet compares against the absolute
        // bounds.
        return pickerFrom?.value != filterParam.minValue
                || pickerTo?.value != filterParam.maxValue
    }

    val valueFromPicker: String
        get() = if (isSet) {
            "${pickerFrom?.value}-${pickerTo?.value}"
        } else {
            filterParam.valueOff
        }

    val isSet: Boolean
        get() = pickerFrom?.value != filterParam.minimum
                || pickerTo?.value != filterParam.maximum

    override val analyticsLabel: String get() {
        val parameters = filterParam
        // For example, "name | 2-8", or "name | " followed by valueOff when the full range is
        // selected.
        return "${parameters.name} | $valueFromPicker"
    }

    override fun onDestroyView() {
        // The view references are dropped with the view. Because the listeners and updateValue use
        // safe calls, a late callback does nothing.
        super.onDestroyView()
        textName = null
        textValue = null
        buttonReset = null
        pickerFrom = null
        pickerTo = null
    }

    companion object {
        /**
         * This is the entry point. It sets the analytics name and the param that onViewCreated and
         * the analytics calls read.
         */
        @JvmStatic
        fun newInstance(filterParam: RangeFilterParam, analyticsName: String): RangeFilterDialog {
            return RangeFilterDialog().apply {
                setFilterAnalyticsName(analyticsName)
                setFilterParam(filterParam)
            }
        }
    }
}
