/*
 * Describes the boolean rows of the filter sheet; each subclass fixes the title and icon, and only
 * the selection flag varies.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.filter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.list.SelectItem

sealed class TvBooleanFilterItem(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        override var isSelected: Boolean
) : SelectItem {

    /**
     * The tag comes from the title, so two subclasses that share a title would share a tag.
     */
    override fun uniqueTag(): String = titleRes.toString()

    class OnlyAvailable(isSelected: Boolean) : TvBooleanFilterItem(
            R.string.tv_filter_only_available,
            R.drawable.ic_tv_filter_only_available,
            isSelected
    )
}
