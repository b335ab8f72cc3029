/*
 * Builds a channel's schedule by grouping its programs into day pages. Each program's start is
 * mapped to its page date, and programs whose page falls outside the interval are dropped. The
 * page holding the selected program is flagged. Pages keep the map's insertion order, so they
 * follow the order in which programs arrive.
 */
package com.galvarix.megafon.tv.schedule

import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ChannelScheduleViewModel
import org.joda.time.DateTime

data class ScheduleInfo(
    val channel: Channel,
    val pages: List<SchedulePageItem>,
    val showProgress: Boolean,
) {

    companion object {

        fun from(
            channelScheduleViewModel: ChannelScheduleViewModel,
            currentProgramId: String?,
            showProgress: Boolean,
            scheduleInterval: ScheduleInterval,
        ): ScheduleInfo {
            val channel = channelScheduleViewModel.channel
            val schedule = mutableMapOf<DateTime, MutableList<ScheduleItem>>()
            var selectedPageDate: DateTime? = null

            channelScheduleViewModel.programs?.forEach {
                val pageDate: DateTime? = it.startsAt.mapToPageDate().takeIf(scheduleInterval::contains)
                if (pageDate != null) {
                    val item = ScheduleItem.from(it, channel, currentProgramId)
                    // The safe call yields null when no list exists yet for this date, so the
                    // first item for a date starts a new list.
                    if (schedule[pageDate]?.add(item) == null) {
                        schedule[pageDate] = mutableListOf(item)
                    }
                    // If several items are selected, the last one's page wins.
                    if (item.isSelected) {
                        selectedPageDate = pageDate
                    }
                }
            }

            val pages = schedule.map { SchedulePageItem.from(it.key, it.value, selectedPageDate) }
            return ScheduleInfo(channel, pages, showProgress)
        }
    }
}
