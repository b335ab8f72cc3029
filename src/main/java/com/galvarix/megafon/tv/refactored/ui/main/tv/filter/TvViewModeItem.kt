/*
 * Holds the data for one view mode row; data-class equality compares the mode, the icon and the
 * mutable isSelected flag.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.filter

import androidx.annotation.DrawableRes
import com.galvarix.megafon.tv.refactored.data.entity.TvViewMode
import com.galvarix.megafon.tv.utils.list.SelectItem

data class TvViewModeItem(
    val viewMode: TvViewMode,
    @DrawableRes val iconRes: Int,
    override var isSelected: Boolean
) : SelectItem {

    override fun uniqueTag(): String = viewMode.hashCode().toString()
}
