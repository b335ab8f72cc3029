/*
 * Builds the schedule screen state from a channel's programs by grouping them into day pages. Each
 * program's start is mapped to its page date, programs outside the interval are dropped, and the
 * rest become ScheduleItems. The page that holds a selected item is flagged.
 */
package com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity

import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import org.joda.time.DateTime

data class ScheduleInfo(
    val pages: List<SchedulePageItem> = emptyList(),
    val channelId: String? = null,
    val showProgress: Boolean = false
) {
    companion object {
        fun from(
            channelScheduleViewModel: ChannelScheduleViewModel,
            currentProgramId: String?,
            showProgress: Boolean,
            scheduleInterval: ScheduleInterval
        ): ScheduleInfo {
            val channel = channelScheduleViewModel.channel
            // linkedMapOf keeps insertion order, so pages follow the order in which their first
            // program appears in programs.
            val pages = linkedMapOf<DateTime, MutableList<ScheduleItem>>()
            var targetSelectedPosition: DateTime? = null
            channelScheduleViewModel.programs?.forEach {
                val date = it.startsAt.mapToPageDate()
                if (scheduleInterval.contains(date)) {
                    val item = ScheduleItem.from(it, channel, currentProgramId)
                    // add returns non-null only when the page already has a list, so null means
                    // the date is new and a list is created.
                    if (pages[date]?.add(item) == null) {
                        pages[date] = mutableListOf(item)
                    }
                    // select current page
                    if (item.isSelected) targetSelectedPosition = date
                }
            }
            return ScheduleInfo(
                channelId = channel.id,
                pages = pages.map { SchedulePageItem(it.key, it.value, it.key.isEqual(targetSelectedPosition)) },
                showProgress = showProgress
            )
        }
    }
}
