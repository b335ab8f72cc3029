/*
 * Holds one vote's id, status, optional title and subtitle, and its items.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote

import com.galvarix.megafon.tv.model.entity.VotingStatus

data class PlayerVoteData(
    val voteId: Long,
    val status: VotingStatus,
    val title: String?,
    val subtitle: String?,
    val voteItems: List<PlayerVoteViewItem>
)
