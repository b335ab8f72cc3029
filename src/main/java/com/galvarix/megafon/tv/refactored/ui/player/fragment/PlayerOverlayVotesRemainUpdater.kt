/*
 * Copies the remaining vote count it receives straight into the vote view's votesRemain property.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding

class PlayerOverlayVotesRemainUpdater(private val binding: FragmentPlayerOverlayBinding) : (Long) -> Unit {
    override fun invoke(votesRemain: Long) {
        binding.voteView.votesRemain = votesRemain
    }
}
