/*
 * Year range filter sent as year_min and year_max, with a label built from the chosen range.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class YearFilter(minValue: Int, maxValue: Int): RangeFilterParam(minimum = minValue, maximum = maxValue) {

    override val name: String
        get() = ResHelper.getString(R.string.filter_year)

    override val displayName: String
        get() = if (isSet) displayValue else name

    /**
     * Example: 2005 to 2005 shows "2005". A min at its bound with a max of 2010 shows "до 2010
     * года". 2000 to 2010 shows "2000 - 2010". A raised min with the max at its bound also uses
     * the dash form.
     */
    override val displayValue: String
        get() = when {
            !isSet -> valueOff
            minValue == maxValue -> minValue.toString()
            !isMinValueSet() -> String.format("до %d года", maxValue)
            else -> String.format("%d - %d", minValue, maxValue)
        }

    override val valueOff: String
        get() = ResHelper.getString(R.string.filter_year_off)

    override val minParamName: String
        get() = "year_min"

    override val maxParamName: String
        get() = "year_max"
}
