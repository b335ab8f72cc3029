package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * One season tab on the series card; isCurrent marks the selected season.
 */
data class SeasonData(
    val id: String,
    val name: String?,
    val isCurrent: Boolean = false
) : ViewItem {
    override fun uniqueTag(): String = id
}
