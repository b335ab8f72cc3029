/*
 * Models one day page of a channel schedule: its date, its rows, and whether it is the selected
 * page. Its list tag comes only from the rows' program ids, so pages with the same programs share
 * a tag whatever their dates.
 */
package com.galvarix.megafon.tv.schedule

import com.galvarix.megafon.tv.utils.list.ViewItem
import org.joda.time.DateTime

class SchedulePageItem(
    val pageDateItem: DateItem,
    val pageScheduleItems: List<ScheduleItem>,
    val isPageSelected: Boolean,
) : ViewItem {

    override fun uniqueTag(): String {
        // Example: rows with ids a and b give the tag "[a, b]", and an empty page gives "[]".
        return pageScheduleItems.map { it.program.id }.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SchedulePageItem) return false

        if (pageDateItem != other.pageDateItem) return false
        if (pageScheduleItems != other.pageScheduleItems) return false
        if (isPageSelected != other.isPageSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageDateItem.hashCode()
        result = 31 * result + pageScheduleItems.hashCode()
        result = 31 * result + if (isPageSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SchedulePageItem(pageDateItem=$pageDateItem, pageScheduleItems=$pageScheduleItems, isPageSelected=$isPageSelected)"
    }

    companion object {

        fun from(
            date: DateTime,
            programs: List<ScheduleItem>,
            selectedDate: DateTime?,
        ): SchedulePageItem {
            // isEqual compares instants in time rather than field by field, so the same moment in
            // different zones still matches.
            return SchedulePageItem(DateItem(date), programs, date.isEqual(selectedDate))
        }
    }
}
