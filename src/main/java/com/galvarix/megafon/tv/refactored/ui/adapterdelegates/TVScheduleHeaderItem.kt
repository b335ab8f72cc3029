package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.utils.list.ViewItem
import org.joda.time.LocalDate

/**
 * Day header between the programs of a schedule list.
 */
data class TVScheduleHeaderItem(val date: LocalDate) : ViewItem {
    override fun uniqueTag(): String = date.toString()
}
