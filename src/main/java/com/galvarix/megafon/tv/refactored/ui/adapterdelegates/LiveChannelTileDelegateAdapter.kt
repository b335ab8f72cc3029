/*
 * Binds a live-channel tile from a LiveChannelItem: the channel logo and name, the first program's
 * title, background image, progress, record mark and rating, plus the favorite and schedule
 * buttons. Every tap is forwarded to one of the four constructor callbacks, and the adapter keeps
 * no other state. Whether the indicator plays the channel or opens the program depends on the
 * current user type from UserProfileManager and on the item's availability, both read at bind
 * time.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.TileTvBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class LiveChannelTileDelegateAdapter(
    val onPlayClick: (Channel, Program, Ownership?) -> Unit,
    val onProgramClick: (Channel, Program, Int) -> Unit,
    val onScheduleClick: (Channel, Ownership?) -> Unit,
    val onFavoriteClick: (Channel) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId = R.layout.tile_tv

    /**
     * The cast to LiveChannelItem in onBind relies on this check having claimed the position.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is LiveChannelItem

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {

        val item = items[position] as LiveChannelItem
        val binding = (holder.binding as TileTvBinding).content

        val isWithoutSchedule = item.programs.isEmpty()
        // With no programs, only the channel's views are bound and the program's views and listeners
        // are cleared before returning, because everything below reads programs[0].
        if (isWithoutSchedule) {
            Picasso.with(binding.root.context).load(item.channel.images?.logoTransparentTV).into(binding.imageChannelLogo)
            binding.textChannelName.text = item.channel.name
            binding.title.text = null
            // Views are recycled, so a pending background load from an earlier tile is cancelled
            // here; otherwise it could fill the image after this tile was bound. Listeners and
            // progress are reset for the same reason.
            Picasso.with(binding.root.context).cancelRequest(binding.imageBackground)
            binding.imageBackground.setImageDrawable(null)
            binding.imageBackground.setOnClickListener(null)
            binding.imageIndicator.setOnClickListener(null)
            binding.progressBar.progress = 0
            binding.imageRecord.visible(false)
            binding.textParentalRating.visible(false)
            binding.buttonFavorite.isActivated = item.isFavorite
            binding.buttonFavorite.setOnClickListener { onFavoriteClick(item.channel) }
            binding.buttonSchedule.setOnClickListener { onScheduleClick(item.channel, item.ownership) }
            return
        }

        // Only the first program in the list is shown on the tile, and any later entries are
        // ignored.
        val program = item.programs[0]
        Picasso.with(binding.root.context).load(item.channel.images?.logoTransparentTV).into(binding.imageChannelLogo)
        binding.title.text = program.name
        binding.imageBackground.setOnClickListener { onProgramClick(item.channel, program, position) }

        // Guests also get the play icon; the play action handles them further on
        val canPlay = UserProfileManager.get().userType == UserType.PURE_GUEST || item.isAvailable
        // canPlay sets both the icon and the tap action below. For example, a non-guest on an item
        // with isAvailable false sees the pay icon, and a tap opens the program instead of playing
        // it.
        binding.imageIndicator.setImageResource(if (canPlay) R.drawable.ic_tile_play else R.drawable.ic_tile_pay)
        binding.progressBar.progress = program.progress

        binding.imageRecord.visible(program.isRecorded)

        binding.imageIndicator.setOnClickListener {
            if (canPlay) {
                onPlayClick(item.channel, program, item.ownership)
            } else {
                onProgramClick(item.channel, program, position)
            }
        }

        binding.buttonFavorite.isActivated = item.isFavorite
        binding.buttonFavorite.setOnClickListener { onFavoriteClick(item.channel) }

        // Picasso replaces any earlier request for the same target view, so rebinding a recycled
        // tile does not leave an old image loading into it.
        Picasso.with(binding.root.context).load(program.tvTileImage).into(binding.imageBackground)
        binding.textChannelName.text = item.channel.name

        binding.buttonSchedule.setOnClickListener {
            onScheduleClick(item.channel, item.ownership)
        }

        val rating = program.parentalRatingString
        // The rating view is hidden when the program has no rating, and its text is then set to
        // null.
        binding.textParentalRating.visible(rating != null)
        binding.textParentalRating.text = rating
    }
}
