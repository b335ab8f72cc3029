package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.entity.ScheduleInfo

class PlayerOverlayScheduleInfoUpdater(private val binding: FragmentPlayerOverlayBinding) : (ScheduleInfo) -> Unit {
    override fun invoke(it: ScheduleInfo) {
        binding.viewPlayerScheduleSelector.update(it)
        // The channel is selected only when progress is hidden. A null channelId leaves the
        // selection unchanged.
        if (!it.showProgress) {
            it.channelId?.let { it1 -> binding.viewPlayerChannelSelectorView.select(it1) }
        }
    }
}
