/*
 * Multi-select genre filter that sends the chosen genre ids as a comma list under genre_ids and
 * builds its own labels.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.entity.meta.Genre
import com.galvarix.megafon.tv.refactored.extension.limitEllipsize
import com.galvarix.megafon.tv.utils.ResHelper

class GenreFilter(genres: List<Genre>) : ListFilterParam<Genre>(genres) {

    override val name: String
        get() {
            return ResHelper.getString(R.string.filter_genre)
        }

    /**
     * The short label joins the genres' default string forms and passes them through
     * limitEllipsize with 15. displayValue below joins each genre's displayName in full.
     */
    override val displayName: String
        get() {
            if (isSet)
                return selectedItems.joinToString(", ").limitEllipsize(15)
            return name
        }

    override val displayValue: String
        get() {
            if (!isSet) {
                return ResHelper.getString(R.string.filter_genre_off)
            }
            return selectedItems.joinToString(", ") { it.displayName }
        }

    override fun getParamName() = "genre_ids"

    override fun getItemId(item: Genre): String {
        return item.idString
    }

    companion object
}
