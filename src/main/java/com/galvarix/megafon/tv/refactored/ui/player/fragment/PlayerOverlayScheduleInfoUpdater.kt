/*
 * Updates the schedule selector with new schedule info and may also move the channel selector.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInfo

class PlayerOverlayScheduleInfoUpdater(private val binding: FragmentPlayerOverlayBinding) : (ScheduleInfo) -> Unit {
    override fun invoke(scheduleInfo: ScheduleInfo) {
        binding.viewPlayerScheduleSelector.update(scheduleInfo)
        // Only when the info does not show progress is its channel selected in the channel
        // selector; a null channelId skips the selection.
        if (!scheduleInfo.showProgress) {
            scheduleInfo.channelId?.let { channelId -> binding.viewPlayerChannelSelectorView.select(channelId) }
        }
    }
}
