/*
 * Binds one vote candidate to a list row: title, progress bar, winner crown, avatar, like button
 * and a background for the active speech. Rows are dimmed while the status is WAIT. Taps on like
 * go to onLike with the position, the item and the requested like state.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote

import androidx.annotation.LayoutRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ItemPlayerVoteBinding
import com.galvarix.megafon.tv.model.entity.SpeechStatus
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.VoteWinnerCircleTransformation
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class PlayerVoteDelegateAdapter(
    private val onLike: (Int, PlayerVoteViewItem, Boolean) -> Unit
) : BaseDelegateAdapter() {

    @LayoutRes
    override val layoutId = R.layout.item_player_vote

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ItemPlayerVoteBinding
        val item = items[position] as PlayerVoteViewItem
        val context = binding.root.context

        binding.title.text = item.title

        // The bar is first set to a value that differs from item.progress (0 when it is positive,
        // else 1), so the next line always changes it when progress is zero or more; e.g. 40 goes
        // to 0, then 40.
        binding.progressBar.progress = if (item.progress > 0) 0 else 1
        binding.progressBar.progress = item.progress

        val isWinner = (item.status == SpeechStatus.WIN)
        binding.crown.visible(isWinner)

        // WAIT items are drawn at 40% opacity; every other status resets alpha to 1, since a
        // recycled row may still carry 0.4.
        val alpha = if (item.status == SpeechStatus.WAIT) .4F else 1F
        binding.title.alpha = alpha
        binding.avatar.alpha = alpha
        binding.like.alpha = alpha

        // The circle transformation receives isWinner, so winner avatars are transformed
        // differently.
        Picasso.with(context).load(item.avatar)
            .transform(VoteWinnerCircleTransformation(context, isWinner))
            .into(binding.avatar)

        binding.like.isSelected = item.voted
        binding.like.setOnClickListener {
            // The requested state is the opposite of the button's current selection. isSelected is
            // not changed here, so it flips only when the row is rebound with new voted data.
            onLike(position, item, binding.like.isSelected.not())
        }

        // Only ACTIVE items get a background; null clears one left by a recycled row.
        binding.container.background = when {
            item.status == SpeechStatus.ACTIVE -> context.drawable(R.drawable.bg_black_70_24dp)
            else -> null
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PlayerVoteViewItem
    }
}
