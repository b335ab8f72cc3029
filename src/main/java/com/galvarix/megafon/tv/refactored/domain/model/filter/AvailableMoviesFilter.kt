/*
 * A boolean filter labelled from a string resource; once switched on, it sends only_available=true
 * in its query.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

class AvailableMoviesFilter : BooleanFilterParam() {

    override val name: String get() = ResHelper.getString(R.string.filter_available_movies)

    override val displayValue: String get() = ResHelper.getString(R.string.filter_available_movies)

    /**
     * The series filter uses this same key.
     */
    override fun getParamName(): String = "only_available"

    companion object
}
