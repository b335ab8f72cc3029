/*
 * Shows the overlay's loading progress bar when told it is loading and hides it otherwise.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible

class PlayerOverlayLoadingIndicator(private val binding: FragmentPlayerOverlayBinding) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        // Null counts as not loading, so both false and null take the hide branch.
        if (loading == true) {
            binding.progressBar.visible()
            // The view is made visible before show is called, and on the other branch hide is
            // called before the view is made gone.
            binding.progressBar.show()
        } else {
            binding.progressBar.hide()
            binding.progressBar.gone()
        }
    }
}
