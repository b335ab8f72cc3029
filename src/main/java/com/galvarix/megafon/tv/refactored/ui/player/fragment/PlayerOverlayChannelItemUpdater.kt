/*
 * Forwards each channels item it is called with to the overlay's channel selector view, as a
 * one-argument function object that holds only the binding.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels.PlayerChannelsItem

class PlayerOverlayChannelItemUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerChannelsItem) -> Unit {
    override fun invoke(channelsItem: PlayerChannelsItem) {
        binding.viewPlayerChannelSelectorView.update(channelsItem)
    }
}
