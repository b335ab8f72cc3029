/*
 * Holds the data for one selectable genre chip: id, title, optional icon and selection flag, built
 * from a Genre by from. Equality and hash cover all four fields, including isSelected, so a
 * selected copy differs from an unselected one while uniqueTag, the id alone, still matches it.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.genres

import androidx.annotation.DrawableRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.meta.Genre
import com.galvarix.megafon.tv.utils.list.SelectItem

class TvGenreItem(val id: Int, val title: String, @DrawableRes val iconRes: Int = 0, override var isSelected: Boolean = false) : SelectItem {

    override fun uniqueTag(): String = id.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvGenreItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (iconRes != other.iconRes) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TvGenreItem(" +
                "id=" + id +
                ", title=" + title +
                ", iconRes=" + iconRes +
                ", isSelected=" + isSelected +
                ')'
    }

    companion object {

        fun from(genre: Genre): TvGenreItem {
            return TvGenreItem(genre.id,
                    genre.displayName,
                    if (genre.style == Genre.Style.Football) R.drawable.icon_soccer else 0,
                    false)
        }
    }
}
