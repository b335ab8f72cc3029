/*
 * A voting with its status, remaining votes and list of VoteItem entries.
 */
package com.galvarix.megafon.tv.model.entity

data class Voting(
    val id: Long,
    val title: String,
    val description: String,
    val status: VotingStatus,
    val votesLeft: Long,
    val items: List<VoteItem>
)
