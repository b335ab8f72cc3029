/*
 * Holds one sort order chosen from SortingValue and sends it as the "sort" query parameter. The
 * values list passed to the constructor is only stored and is never checked against the chosen
 * value. DATE is the default, so isSet means a non-default choice, but queryMap always includes
 * the sort key.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper
import java.util.Objects

class SortingFilterParam(val values: List<SortingFilterParam.SortingValue>) : FilterParam() {

    override val name: String
        get() = ResHelper.getString(R.string.filter_sort_title)

    override val displayName: String
        get() = if (isSet) displayValue else name

    /**
     * Never null, so the default DATE sort is still sent as sort=date when isSet is false.
     */
    override val queryMap: HashMap<String, String>?
        get() = hashMapOf("sort" to sortingValue.apiParamName)

    override val isSet: Boolean
        get() = sortingValue != DEFAULT_VALUE

    override val displayValue: String
        get() = sortingValue.title

    var value: SortingValue
        get() = sortingValue
        set(value) {
            if (sortingValue != value) {
                sortingValue = value
                notifyChanged()
            }
        }

    private var sortingValue: SortingValue = DEFAULT_VALUE

    override fun reset() {
        value = DEFAULT_VALUE
    }

    override fun processQueryParam(name: String, value: String): Boolean {
        // This writes the backing field directly, so restoring from a query does not call
        // notifyChanged, unlike the value setter.
        when (name) {
            "sort" -> sortingValue = getValue(value)
            else -> return false
        }
        return true
    }

    // Unknown api names fall back to the default sorting
    private fun getValue(paramValue: String) =
        SortingValue.values().find { it -> it.apiParamName == paramValue } ?: DEFAULT_VALUE

    /**
     * Titles are read from string resources when the enum is first initialized. apiParamName is
     * the value both written to and matched from the "sort" parameter.
     */
    enum class SortingValue(val title: String, val apiParamName: String) {
        IMDB(Objects.requireNonNull<String>(ResHelper.getString(R.string.filter_sort_imdb), "getString(R.string.filter_sort_imdb) must not be null"), "imdb"),
        KINOPOISK(Objects.requireNonNull<String>(ResHelper.getString(R.string.filter_sort_kinopoisk), "getString(R.string.filter_sort_kinopoisk) must not be null"), "kinopoisk"),
        DATE(Objects.requireNonNull<String>(ResHelper.getString(R.string.filter_sort_date), "getString(R.string.filter_sort_date) must not be null"), "date"),
        GROSS_WORLD(Objects.requireNonNull<String>(ResHelper.getString(R.string.filter_sort_gross_world), "getString(R.string.filter_sort_gross_world) must not be null"), "gross_world")
    }

    companion object {
        val DEFAULT_VALUE = SortingValue.DATE
    }
}
