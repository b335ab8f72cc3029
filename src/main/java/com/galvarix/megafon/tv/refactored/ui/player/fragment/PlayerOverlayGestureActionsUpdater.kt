/*
 * Hands each gesture actions model to the overlay's gesture view; being a
 * (PlayerControlGestureActions) -> Unit, it can be passed wherever such a callback is expected.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlGestureActions

class PlayerOverlayGestureActionsUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerControlGestureActions) -> Unit {
    override fun invoke(gestureActions: PlayerControlGestureActions) {
        binding.viewPlayerControlGesturesView.update(gestureActions)
    }
}
