/*
 * Copies a seek flag straight into the overlay progress bar's canSeek property.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding

class PlayerOverlaySeekableUpdater(private val binding: FragmentPlayerOverlayBinding) : (Boolean) -> Unit {
    override fun invoke(canSeek: Boolean) {
        binding.viewPlayerProgressBar.canSeek = canSeek
    }
}
