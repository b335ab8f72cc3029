/*
 * A boolean filter for series labelled from a string resource; once switched on, it adds
 * only_available=true to the query.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class AvailableSeriesFilter : BooleanFilterParam() {

    override val name: String get() = ResHelper.getString(R.string.filter_available_series)

    override val displayValue: String get() = ResHelper.getString(R.string.filter_available_series)

    override fun getParamName(): String = "only_available"

    companion object
}
