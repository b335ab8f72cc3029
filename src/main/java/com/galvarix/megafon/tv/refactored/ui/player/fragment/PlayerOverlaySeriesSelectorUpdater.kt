/*
 * Passes each series selector model to the overlay's series selector view, as a one-argument
 * function object that holds only the binding.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSeriesSelector

class PlayerOverlaySeriesSelectorUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerControlSeriesSelector) -> Unit {
    override fun invoke(seriesSelector: PlayerControlSeriesSelector) {
        binding.viewPlayerSeriesSelector.update(seriesSelector)
    }
}
