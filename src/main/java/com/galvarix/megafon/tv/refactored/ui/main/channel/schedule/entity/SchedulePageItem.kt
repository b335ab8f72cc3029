/*
 * One day's page of schedule rows. Its tag is the list of its program ids, so pages with the same
 * programs in the same order share a tag, whatever their date or selection.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity

import com.galvarix.megafon.tv.utils.list.ViewItem
import org.joda.time.DateTime

data class SchedulePageItem(
    val startDateTime: DateTime,
    val programList: List<ScheduleItem>,
    val isSelected: Boolean
) : ViewItem {

    override fun uniqueTag(): String = programList
        .map { it.programId }
        .toString()
}
