/*
 * Maps a visible flag onto the overlay's progress bar through the invisible extension, which is
 * given the negated flag.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.extension.invisible

class PlayerOverlayProgressBarVisibility(private val binding: FragmentPlayerOverlayBinding) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        binding.viewPlayerProgressBar.invisible(!visible)
    }
}
