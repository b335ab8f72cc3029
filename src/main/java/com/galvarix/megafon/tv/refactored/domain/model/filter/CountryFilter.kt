/*
 * A list filter over countries that names its parameter country_ids, identifies each country by
 * idString, and builds its labels from resources or from the selected countries.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.entity.meta.Country
import com.galvarix.megafon.tv.refactored.extension.limitEllipsize
import com.galvarix.megafon.tv.utils.ResHelper

class CountryFilter(countries: List<Country>) : ListFilterParam<Country>(countries) {

    private val paramName = "country_ids"

    override val name: String get() = ResHelper.getString(R.string.filter_country)

    /**
     * Short label: the selected countries are joined by their toString text and passed through
     * limitEllipsize(15), while displayValue joins each country's displayName instead.
     */
    override val displayName: String get() = if (isSet) selectedItems.joinToString(", ").limitEllipsize(15) else name

    override val displayValue: String get() {
        return if (!isSet) ResHelper.getString(R.string.filter_country_off)
        else selectedItems.joinToString(separator = ", ") { it.displayName }
    }

    override fun getParamName(): String = paramName

    override fun getItemId(item: Country): String = item.idString

    companion object
}
