/*
 * Tells the overlay's progress bar whether to show its switch to live control, using the flag it
 * receives.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding

class PlayerOverlaySwitchToLiveUpdater(private val binding: FragmentPlayerOverlayBinding) : (Boolean) -> Unit {
    override fun invoke(switchToLive: Boolean) {
        binding.viewPlayerProgressBar.showSwitchToLive(switchToLive)
    }
}
