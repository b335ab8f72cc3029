/*
 * Converts a VoteItem into the row model for the vote list, turning its vote total into a
 * whole-number percentage of maxVotes; voted stays mutable so PlayerVoteView can flip it.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote

import com.galvarix.megafon.tv.model.entity.SpeechStatus
import com.galvarix.megafon.tv.model.entity.VoteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

import kotlin.math.roundToInt

class PlayerVoteViewItem(
    val id: Long,
    val title: String,
    val status: SpeechStatus,
    val progress: Int,
    val avatar: String,
    var voted: Boolean
) : ViewItem {

    override fun uniqueTag(): String = id.toString()

    companion object {
        // For example, 37 votes of 120 gives 30.83, which rounds to 31; a maxVotes of 0 yields 0
        // instead of dividing by zero.
        fun from(item: VoteItem, maxVotes: Long): PlayerVoteViewItem =
            PlayerVoteViewItem(
                id = item.id,
                title = item.title,
                status = item.status,
                progress = if (maxVotes == 0L) 0 else  (item.votesTotal.toFloat() / maxVotes * 100).roundToInt(),
                avatar = item.image,
                voted = item.voted
            )
    }
}
