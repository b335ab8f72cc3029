/*
 * Boolean filter sent under only_promo_prices. Its displayValue is one fixed resource string
 * whether the flag is on or off.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class PromoSeriesFilter : BooleanFilterParam() {

    override val name: String
        get() {
            return ResHelper.getString(R.string.filter_promo_series)
        }

    override val displayValue: String
        get() {
            return ResHelper.getString(R.string.filter_promo_series_value)
        }

    override fun getParamName(): String {
        return "only_promo_prices"
    }

    companion object
}
