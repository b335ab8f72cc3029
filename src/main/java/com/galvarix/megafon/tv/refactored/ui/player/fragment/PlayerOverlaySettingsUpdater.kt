/*
 * Passes each settings model to the overlay's settings view, as a one-argument function object
 * that holds only the binding.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSettings

class PlayerOverlaySettingsUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerControlSettings) -> Unit {
    override fun invoke(settings: PlayerControlSettings) {
        binding.viewPlayerSettingsView.update(settings)
    }
}
