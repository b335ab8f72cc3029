/*
 * Binds an episode item to a vertical download-setup tile. It sets the title, an optional
 * subtitle, a sharp image with a blurred copy behind it, and a click callback. It then sets a
 * state-specific label, icon, overlay and enabled flag. onBind casts both the holder binding and
 * the list element without checking, so it relies on isForViewType having matched the element as
 * EpisodeConfigItem. Each state branch sets the label and its start drawable, the offline icon,
 * the blur, the progress bar, the overlay and the enabled flag, because a recycled view otherwise
 * keeps whatever the previous item left there.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalOfflineConfigEpisodeTileDelegateBinding
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.details.movie.mbToDiskSpace
import com.galvarix.megafon.tv.ui.BlurredImageTarget
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso

class VerticalOfflineConfigEpisodeTileDelegateAdapter(
    private val onTileClick: (EpisodeConfigItem, Int) -> Unit,
) : BaseDelegateAdapter() {
    override val layoutId = R.layout.view_item_vertical_offline_config_episode_tile_delegate

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val itemBinding =
            holder.binding as ViewItemVerticalOfflineConfigEpisodeTileDelegateBinding
        // TODO как-то криво неустойчиво...
        val item = items[position] as EpisodeConfigItem
        val ctx = itemBinding.root.context

        itemBinding.textTitle.text = item.title
        item.subtitle?.let { itemBinding.textDescription.text = it } // TODO нужно ли проверять на null?
        // When the subtitle is null, the old text is not cleared but the view is hidden, so stale
        // text never shows.
        itemBinding.textDescription.visible(item.subtitle != null)

        // Picasso ties this request to the ImageView itself and shows the placeholder until it
        // loads. The blurred copy goes through a separate target object, which is why it needs the
        // tag handling below.
        Picasso.with(ctx).load(item.imageUrl).placeholder(R.drawable.ic_tile_image_placeholder)
            .into(itemBinding.imageTile)
        // The target is kept on the view's tag so it stays reachable, and any earlier load into it is cancelled.
        (itemBinding.imageBlur.tag as? BlurredImageTarget)?.let { Picasso.with(ctx).cancelRequest(it) }
        val blurTarget = BlurredImageTarget(itemBinding.imageBlur)
        itemBinding.imageBlur.tag = blurTarget
        Picasso.with(ctx).load(item.imageUrl).into(blurTarget)

        itemBinding.root.setOnClickListener {
            // The callback gets the item and the position captured by this bind call, not the
            // adapter position at the moment of the click.
            onTileClick(item, position)
        }

        // Only the available, queued, in-progress, paused and error states leave the tile enabled.
        // The not-available, not-enough-space and already-downloaded states disable it. The
        // is-checks smart-cast item.state, so the branches can read downloadSizeMb and progress
        // directly.
        when (item.state) {
            is EpisodeConfigState.AvailableForDownload -> itemBinding.run {
                // The size label comes from mbToDiskSpace, which is given the megabyte size stored
                // in the state.
                textDownloadState.text = mbToDiskSpace(item.state.downloadSizeMb, ctx)
                textDownloadState.setTextColor(ctx.color(R.color.tile_descr_default))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_mini_download_indicator,
                    0,
                    0,
                    0
                )
                icnOffline.setImageResource(
                    when (item.isSelected) {
                        true -> R.drawable.ico_selected
                        else -> R.drawable.ico_download_opacity50
                    }
                )

                imageBlur.visible(item.isSelected)
                progressOffline.gone()
                textOverlayMessage.gone()
                holder.itemView.isEnabled = true
            }
            is EpisodeConfigState.NotAvailableForDownload -> with(itemBinding) {
                // The label is emptied and its drawable cleared, so nothing from a previous item
                // remains beside the overlay message.
                textDownloadState.text = ""
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                // Resource 0 clears the icon rather than loading an image.
                icnOffline.setImageResource(0)

                imageBlur.gone()
                progressOffline.gone()
                textOverlayMessage.setText(R.string.offline_status_message_not_available)
                textOverlayMessage.visible()
                // A disabled view does not deliver clicks to its listener, so this tile cannot
                // trigger onTileClick from a tap.
                holder.itemView.isEnabled = false
            }
            is EpisodeConfigState.NotEnoughSpaceForDownload -> with(itemBinding) {
                textDownloadState.text = mbToDiskSpace(item.state.downloadSizeMb, ctx)
                textDownloadState.setTextColor(ctx.color(R.color.tile_descr_default))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_mini_download_indicator,
                    0,
                    0,
                    0
                )

                icnOffline.setImageResource(0)
                imageBlur.gone()
                progressOffline.gone()
                // The size is still shown here, with the not-enough-space overlay explaining why
                // the tile is disabled.
                textOverlayMessage.setText(R.string.offline_status_message_not_enough_space)
                textOverlayMessage.visible()
                holder.itemView.isEnabled = false
            }
            is EpisodeConfigState.AlreadyDownloaded -> with(itemBinding) {
                // An already-downloaded tile uses the green label and green indicator and is
                // disabled, so it cannot be selected again.
                textDownloadState.setText(R.string.offline_status_downloaded)
                textDownloadState.setTextColor(ctx.color(R.color.green))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ico_mini_download_indicator_green,
                    0,
                    0,
                    0
                )

                icnOffline.setImageResource(0)
                imageBlur.gone()
                progressOffline.gone()
                textOverlayMessage.gone()
                holder.itemView.isEnabled = false
            }
            is EpisodeConfigState.DownloadControl.Queued -> with(itemBinding) {
                textDownloadState.text = "Загрузка скоро начнётся"
                textDownloadState.setTextColor(ctx.color(R.color.tile_descr_default))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                // A queued tile shows the wait icon over the blur and hides the progress bar,
                // since no progress exists yet.
                icnOffline.setImageResource(R.drawable.ico_wait)
                imageBlur.visible()
                progressOffline.gone()
                textOverlayMessage.gone()
                holder.itemView.isEnabled = true
            }
            is EpisodeConfigState.DownloadControl.InProgress -> with(itemBinding) {
                textDownloadState.text = "Загрузка"
                textDownloadState.setTextColor(ctx.color(R.color.tile_descr_default))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                icnOffline.setImageResource(R.drawable.ico_downloading)

                imageBlur.visible()
                // The state's progress value goes to the bar unchanged, so it has to fall within
                // the bar's range.
                progressOffline.progress = item.state.progress
                progressOffline.visible()
                textOverlayMessage.gone()
                holder.itemView.isEnabled = true
            }
            is EpisodeConfigState.DownloadControl.Paused -> with(itemBinding) {
                textDownloadState.setText(R.string.offline_status_pause)
                textDownloadState.setTextColor(ctx.color(R.color.tile_descr_default))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )


                icnOffline.setImageResource(R.drawable.ico_pause)
                imageBlur.visible()
                // A paused tile keeps the bar visible at the stored progress, so it shows how far
                // the download got.
                progressOffline.progress = item.state.progress
                progressOffline.visible()
                textOverlayMessage.gone()
                holder.itemView.isEnabled = true
            }
            is EpisodeConfigState.DownloadControl.Error -> with(itemBinding) {
                textDownloadState.setText(R.string.offline_status_error)
                textDownloadState.setTextColor(ctx.color(R.color.red))
                textDownloadState.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )

                // An error tile gets a red label and a warning icon but stays enabled, so a tap
                // still reaches onTileClick.
                icnOffline.setImageResource(R.drawable.ico_warning)

                imageBlur.visible()
                progressOffline.gone()
                textOverlayMessage.gone()
                holder.itemView.isEnabled = true
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is EpisodeConfigItem
}
