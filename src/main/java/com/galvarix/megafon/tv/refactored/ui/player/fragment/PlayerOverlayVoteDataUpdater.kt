/*
 * Pushes vote data, including null, into the vote view, and passes the title and subtitle of
 * non-null data to the vote badge.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBinding
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteData

class PlayerOverlayVoteDataUpdater(private val binding: FragmentPlayerOverlayBinding) : (PlayerVoteData?) -> Unit {
    override fun invoke(data: PlayerVoteData?) {
        binding.voteView.voteData = data
        data?.let {
            // A null title returns from invoke, so the badge keeps its old data while the vote
            // view already holds the new data.
            binding.voteBadge.setData(
                data.title ?: return,
                data.subtitle)
        }
    }
}
