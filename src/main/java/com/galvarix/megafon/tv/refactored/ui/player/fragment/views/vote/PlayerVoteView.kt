/*
 * Shows one vote as a title, a status subtitle and a list of candidate rows, and turns likes on
 * those rows into changes of the remaining vote count. Callers set voteData to fill everything and
 * votesRemain to track the user's budget, and both setters rebuild the subtitle. Likes from the
 * row delegate go through onLikeClicked, which checks status, adjusts votesRemain, reports through
 * onLike and redraws just that row.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBinding
import com.galvarix.megafon.tv.model.entity.SpeechStatus
import com.galvarix.megafon.tv.model.entity.VotingStatus
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.galvarix.megafon.tv.utils.list.BaseAdapter

class PlayerVoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onLike: ((eventId: Long, voteId: Long, isLiked: Boolean) -> Unit)? = null
    var onScrolled: (() -> Unit)? = null

    var voteData: PlayerVoteData? = null
        set(value) {
            field = value
            binding.title.text = value?.title
            // Copied before updateSubtitle runs because isFinished reads votingStatus, not
            // voteData; a null value clears the status and empties the list.
            votingStatus = value?.status
            updateSubtitle()
            adapter.swap(value?.voteItems ?: listOf())
        }
    /**
     * Every assignment, including the += and -= in onLikeClicked, reruns updateSubtitle so the
     * count text stays current.
     */
    var votesRemain: Long = 0L
        set(value) {
            field = value
            updateSubtitle()
        }

    private val binding =
        bindingInflate(R.layout.view_player_vote) as ViewPlayerVoteBinding

    private var votingStatus: VotingStatus? = null

    private val adapter = BaseAdapter(
        sparseArrayOf(
            PlayerVoteDelegateAdapter(::onLikeClicked)
        )
    )

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL

        binding.voteList.apply {
            adapter = this@PlayerVoteView.adapter
            // Without an animator, notifyItemChanged rebinds the row in place with no change
            // animation.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Reports only real movement, since onScrolled can also fire with zero deltas
                    // after a layout pass.
                    if (dx != 0 || dy != 0) {
                        this@PlayerVoteView.onScrolled?.invoke()
                    }
                }
            })
        }
    }

    val isFinished: Boolean
        get() = votingStatus == VotingStatus.FINISH

    private fun updateSubtitle() {
        // Title of the first WIN item, or null if there is none; it is only shown in the finished
        // case.
        val winner = voteData
            ?.voteItems
            ?.find { it.status == SpeechStatus.WIN }
            ?.title
        binding.subtitle.text = buildString {
            if (isFinished) {
                append(context.getString(R.string.player_vote_finished_title))
            } else {
                voteData?.subtitle?.let { append("$it\n") }
            }
            // The Long count is narrowed to Int for the string and plural lookups.
            val remain = votesRemain.toInt()
            append(
                when {
                    isFinished -> context.getString(R.string.player_vote_winner_title, winner)
                    // Zero gets its own string instead of the plural form; for example, 3
                    // remaining picks the plural quantity for 3.
                    votesRemain == 0L -> context.getString(R.string.player_votes_title_zero, remain)
                    else -> resources.getQuantityString(R.plurals.player_votes_title, remain, remain)
                }
            )
        }
    }

    private fun onLikeClicked(position: Int, item: PlayerVoteViewItem, isLike: Boolean) {
        // Taps are ignored unless the vote is ACTIVE and the row is ACTIVE or FINISH.
        if (votingStatus != VotingStatus.ACTIVE || item.status !in setOf(SpeechStatus.ACTIVE, SpeechStatus.FINISH)) {
            return
        }
        // Unliking always returns a vote, but liking spends one only while votesRemain is above
        // zero, so otherwise the tap is dropped with no callback. voteData is non-null here
        // because votingStatus is only ever set from it.
        if (!isLike) {
            votesRemain += 1L
            onLike?.invoke(voteData!!.voteId, item.id, isLike)
            item.voted = false
            adapter.notifyItemChanged(position)
        } else  {
            if (votesRemain > 0L) {
                votesRemain -= 1L
                onLike?.invoke(voteData!!.voteId, item.id, isLike)
                item.voted = true
                adapter.notifyItemChanged(position)
            }
        }
    }
}
