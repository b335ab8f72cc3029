/*
 * Renders one episode tile in the player's series selector and reports taps on it. The adapter
 * claims only list items that are episode entries. On bind it sets the title colour, name and
 * season/episode caption, shows a progress bar only when a watch progress exists, and loads the
 * tile image with Picasso. Tapping the tile passes the item's list position to the constructor
 * callback.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.series

import androidx.annotation.LayoutRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemTileEpisodeInPlayerBinding
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlSeriesSelector
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

class PlayerEpisodeDelegateAdapter(
    private val onEpisodeClick: (index: Int) -> Unit
) : BaseDelegateAdapter() {

    @LayoutRes
    override val layoutId = R.layout.view_item_tile_episode_in_player

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is PlayerControlSeriesSelector.EpisodeData

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemTileEpisodeInPlayerBinding
        val data = items[position] as PlayerControlSeriesSelector.EpisodeData

        val context = binding.root.context

        // The selected episode gets R.color.white for its title; every other episode gets
        // white_op_50.
        val titleColorResId = if (data.isSelected) R.color.white else R.color.white_op_50
        binding.textViewTitle.setTextColor(context.color(titleColorResId))
        binding.textViewTitle.text = data.name
        binding.textViewDescription.text =
            ResHelper.getString(R.string.player_series_season_episode,
                data.seasonName, data.episodeNumber)

        // The progress bar is hidden when watchProgress is null; otherwise it is shown and the
        // value is converted with toInt before being set.
        val progress = data.watchProgress
        binding.progressBar.visible(progress != null)
        if (progress != null) {
            binding.progressBar.progress = progress.toInt()
        }

        val picasso = Picasso.with(context)
        (if (data.offline) {
            picasso.load(data.imagePath?.let(::File))
        } else {
            picasso.load(data.imagePath)
        })
            .placeholder(R.drawable.tile_placeholder)
            .into(binding.imageBackground)

        // The position is captured at bind time, so the index stays correct only while the list is
        // rebound after every change.
        binding.root.setOnClickListener { onEpisodeClick(position) }
    }
}
