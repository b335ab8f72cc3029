/*
 * Sends each new duration to both the progress bar and the schedule selector, so the two views are
 * given the same length.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding

class PlayerOverlayDurationUpdater(private val binding: FragmentPlayerOverlayBinding) : (Long) -> Unit {
    override fun invoke(duration: Long) {
        with(binding) {
            viewPlayerProgressBar.updateDuration(duration)
            viewPlayerScheduleSelector.setDuration(duration)
        }
    }
}
