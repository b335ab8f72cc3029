/*
 * Pushes each Chromecast control model it receives into the overlay's Chromecast control view, as
 * a one-argument function object that holds only the binding.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlChromeCast

class PlayerOverlayChromeCastUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerControlChromeCast) -> Unit {
    override fun invoke(chromeCast: PlayerControlChromeCast) {
        binding.viewPlayerChromeCastControl.update(chromeCast)
    }
}
