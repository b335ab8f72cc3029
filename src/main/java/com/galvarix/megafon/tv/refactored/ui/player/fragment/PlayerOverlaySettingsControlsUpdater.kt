/*
 * Passes each menu model to the overlay's settings controls view, as a one-argument function
 * object that holds only the binding.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlMenu

class PlayerOverlaySettingsControlsUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerControlMenu) -> Unit {
    override fun invoke(menu: PlayerControlMenu) {
        binding.viewPlayerSettingsControls.update(menu)
    }
}
