/*
 * Range filter sent under imdb_min and imdb_max through RangeFilterParam, with bounds 1 and 10 by
 * default and its own labels for the off and set states.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class ImdbFilter(
    minValue: Int = 1,
    maxValue: Int = 10,
) : RangeFilterParam(minValue, maxValue) {

    override val valueOff: String
        get() = ResHelper.getString(R.string.filter_imdb_off)

    override val name: String
        get() = ResHelper.getString(R.string.filter_imdb)

    override val minParamName get() = "imdb_min"

    override val maxParamName get() = "imdb_max"

    override val displayName: String
        get() = if (isSet) "$name: $displayValue" else name

    /**
     * A collapsed range prints one number: min 7 and max 7 show "7", while 6 and 9 show "6-9".
     */
    override val displayValue: String
        get() = if (!isSet) {
            valueOff
        } else if (minValue == maxValue) {
            "$minValue"
        } else {
            String.format("%d-%d", minValue, maxValue)
        }
}
