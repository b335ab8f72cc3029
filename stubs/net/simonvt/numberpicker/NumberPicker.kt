// Stands in for simonvt's NumberPicker backport: the platform NumberPicker, with its wrap switch.
package net.simonvt.numberpicker

import android.content.Context
import android.util.AttributeSet

class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.NumberPicker(context, attrs) {
    fun setSelectorWheelWrapDisabled(disabled: Boolean) {
        wrapSelectorWheel = !disabled
    }
}
