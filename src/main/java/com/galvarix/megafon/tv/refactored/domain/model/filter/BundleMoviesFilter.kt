/*
 * A boolean filter with resource-based name and value text; when switched on, it adds
 * only_bundle_prices=true to the query.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class BundleMoviesFilter : BooleanFilterParam() {

    override val name: String get() = ResHelper.getString(R.string.filter_bundle_movies)

    override val displayValue: String get() = ResHelper.getString(R.string.filter_bundle_movies_value)

    override fun getParamName(): String = "only_bundle_prices"

    companion object
}
