/*
 * Feeds each playback position to the progress bar and the schedule selector.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding

class PlayerOverlayProgressUpdater(private val binding: FragmentPlayerOverlayBinding, private val fragment: PlayerOverlayFragment) : (Long) -> Unit {
    override fun invoke(progress: Long) {
        with(binding) {
            viewPlayerProgressBar.updateProgress(progress)
            viewPlayerScheduleSelector.setProgress(progress)
        }
        // After the views take the new position, the fragment rechecks the next series button and
        // the hints on every progress update.
        fragment.updateNextSeriesButtonVisibility()
        fragment.updateHintsVisibility()
    }
}
