/*
 * Binds one episode tile in a vertical series details list from an EpisodeItem: title, optional
 * subtitle, watch progress, parental rating, the tile image and a blurred copy of it, and a
 * download state section. onBind fills the fixed parts, then hands the item's EpisodeState to
 * updateState, which sets the download label, icon, blur and offline progress for that state.
 * isForViewType decides which list rows this delegate binds. The tile image view and the blur view
 * get two separate Picasso loads of the same URL.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalSeriesDetailsEpisodeTileDelegateBinding
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.ui.BlurredImageTarget
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

/**
 * onTileClick receives the bound item and the position it had when this row was bound.
 */
class VerticalSeriesDetailsEpisodeTileDelegateAdapter(
        val onTileClick: (EpisodeItem, Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_series_details_episode_tile_delegate

    /**
     * Expects the row at position to be an EpisodeItem, so it relies on isForViewType having
     * matched; otherwise the cast throws ClassCastException.
     */
    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalSeriesDetailsEpisodeTileDelegateBinding
        val item: EpisodeItem = items[position] as EpisodeItem
        val context = binding.root.context

        binding.textTitle.text = item.title
        binding.textDescription.apply {
            // Text is replaced only when a subtitle exists; with a null subtitle the old text from
            // a recycled view stays but is hidden by the next line.
            item.subtitle?.let { text = it }
            visible(item.subtitle != null)
        }

        // A null watchProgress hides both the progress bar and the blackout overlay; any value
        // shows both.
        when (val watchProgress = item.watchProgress) {
            null -> {
                binding.progressBar.gone()
                binding.imageBlackout.gone()
            }
            else -> {
                // If watchProgress is a floating value, toInt truncates it, so 42.9 becomes 42 on
                // the bar.
                val progress = watchProgress.toInt()
                binding.progressBar.visible()
                binding.imageBlackout.visible()
                binding.progressBar.progress = progress
            }
        }

        // A null rating string skips the let block and hides the rating view through the elvis
        // branch.
        item.episode.parentalRatingString?.let {
            binding.textParentalRating.text = it
            binding.textParentalRating.visible()
        } ?: binding.textParentalRating.gone()

        // The placeholder drawable is shown in imageTile until the load finishes.
        Picasso.with(context)
                .load(item.imageUrl)
                .placeholder(R.drawable.ic_tile_image_placeholder)
                .into(binding.imageTile)

        // The same image is loaded a second time into a blurred target; imageBlur is shown only
        // for the Queued, InProgress, Paused and Error states.
        // The target is kept on the view's tag so it stays reachable, and any earlier load into it is cancelled.
        (binding.imageBlur.tag as? BlurredImageTarget)?.let { Picasso.with(context).cancelRequest(it) }
        // A new target is made on each bind so results for this item go only to the current blur
        // view.
        val blurTarget = BlurredImageTarget(binding.imageBlur)
        binding.imageBlur.tag = blurTarget
        Picasso.with(context).load(item.imageUrl).into(blurTarget)

        // Runs after the image loads are started. Every branch sets the status text, its compound
        // drawable, the offline icon, blur visibility and offline progress visibility. The Online
        // branch leaves the text colour as it was.
        updateState(item.state, binding)

        with (binding.root) {
            // The listener is replaced on each bind and captures this bind's item and position.
            setOnClickListener { onTileClick.invoke(item, position) }
        }
    }

    /**
     * Public, so it can be called with an existing binding to change only the download part of a
     * tile without binding the row again.
     */
    fun updateState(state: EpisodeState, binding: ViewItemVerticalSeriesDetailsEpisodeTileDelegateBinding) {
        when (state) {
            is EpisodeState.Online -> {
                binding.textDownloadState.text = null
                binding.textDownloadState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                binding.layoutOfflineProgress.icnOffline.setImageResource(0)
                binding.imageBlur.gone()
                binding.layoutOfflineProgress.progressOffline.gone()
            }
            is EpisodeState.Downloaded -> {
                binding.textDownloadState.apply {
                    setText(R.string.offline_status_downloaded)
                    setTextColor(context.color(R.color.green))
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_mini_download_indicator_green, 0, 0, 0)
                }
                binding.layoutOfflineProgress.icnOffline.setImageResource(0)
                binding.imageBlur.gone()
                binding.layoutOfflineProgress.progressOffline.gone()
            }
            is EpisodeState.DownloadControl.Queued -> {
                binding.textDownloadState.apply {
                    // Hardcoded text rather than a string resource.
                    text = "Загрузка скоро начнётся"
                    setTextColor(context.color(R.color.tile_descr_default))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                binding.layoutOfflineProgress.apply {
                    icnOffline.setImageResource(R.drawable.ico_wait)
                }
                binding.imageBlur.visible()
                binding.layoutOfflineProgress.progressOffline.gone()
            }
            is EpisodeState.DownloadControl.InProgress -> {
                binding.textDownloadState.apply {
                    text = "Загрузка"
                    setTextColor(context.color(R.color.tile_descr_default))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                binding.layoutOfflineProgress.apply {
                    icnOffline.setImageResource(R.drawable.ico_downloading)
                }
                binding.imageBlur.visible()
                binding.layoutOfflineProgress.progressOffline.apply {
                    // The bar takes state.progress directly, with no conversion, for both
                    // InProgress and Paused.
                    progress = state.progress
                    visible()
                }
            }
            is EpisodeState.DownloadControl.Paused -> {
                binding.textDownloadState.apply {
                    setText(R.string.offline_status_pause)
                    setTextColor(context.color(R.color.tile_descr_default))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                binding.layoutOfflineProgress.apply {
                    icnOffline.setImageResource(R.drawable.ico_pause)
                }
                binding.imageBlur.visible()
                binding.layoutOfflineProgress.progressOffline.apply {
                    progress = state.progress
                    visible()
                }
            }
            is EpisodeState.DownloadControl.Error -> {
                binding.textDownloadState.apply {
                    setText(R.string.offline_status_error)
                    setTextColor(context.color(R.color.red))
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                binding.layoutOfflineProgress.apply {
                    icnOffline.setImageResource(R.drawable.ico_warning)
                }
                binding.imageBlur.visible()
                // Error shows the warning icon over the blur but no progress bar, as Queued does.
                binding.layoutOfflineProgress.progressOffline.gone()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Chooses this delegate for any row whose item is an EpisodeItem, whatever its state.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is EpisodeItem
    }
}
