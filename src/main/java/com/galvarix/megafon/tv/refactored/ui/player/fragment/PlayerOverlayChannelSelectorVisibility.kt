/*
 * Shows or hides the overlay's channel selector view from a boolean flag.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.visible

class PlayerOverlayChannelSelectorVisibility(private val binding: FragmentPlayerOverlayBinding) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // Scrolls to the current channel only when the selector goes from not visible to visible,
        // before it is shown, so repeated true calls leave its scroll position alone.
        if (!binding.viewPlayerChannelSelectorView.isVisible && visible) {
            binding.viewPlayerChannelSelectorView.scrollToCurrent()
        }
        binding.viewPlayerChannelSelectorView.visible(visible)
    }
}
