/*
 * Passes each header model it receives to the overlay's content description view, so that view
 * alone decides how the header is drawn.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlHeader

class PlayerOverlayContentDescriptionUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerControlHeader) -> Unit {
    override fun invoke(header: PlayerControlHeader) {
        binding.viewPlayerContentDescription.update(header)
    }
}
