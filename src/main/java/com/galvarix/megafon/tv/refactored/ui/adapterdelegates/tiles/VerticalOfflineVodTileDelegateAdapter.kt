/*
 * Binds one downloaded-video tile in a delegate-based list, using a VerticalOfflineTile and its
 * DownloadState. onBind fills in the text, then asks the three state helpers which progress ring,
 * blur and icon to show. After that it applies the selection mode, and that step may hide views
 * the helpers just showed. The tile image is read from a local file path with Picasso twice: once
 * straight into the tile, and once through a BlurredImageTarget stored on the blur view. A click
 * reports the item and the position captured at bind time.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles

import androidx.annotation.DrawableRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemVerticalOfflineTileBinding
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.ui.BlurredImageTarget
import com.galvarix.megafon.tv.ui.view.CircularProgressBar
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso
import java.io.File

class VerticalOfflineVodTileDelegateAdapter(
        private val onTileClick: (VerticalContentTileItem.VerticalOfflineTile, Int) -> Unit
) : BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_item_vertical_offline_tile

    /**
     * Claims the row only when its item is an offline tile, so the cast in onBind cannot fail for
     * rows routed here.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is VerticalContentTileItem.VerticalOfflineTile
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemVerticalOfflineTileBinding
        val item = items[position] as VerticalContentTileItem.VerticalOfflineTile
        val context = binding.root.context

        binding.textTitle.setText(item.title)
        // setText runs only for a non-null subtitle, so a recycled view may keep old text, but the
        // next line hides the view in that case.
        item.subtitle?.let(binding.textDescription::setText)
        binding.textDescription.visible(item.subtitle != null)

        val parentalRating = item.parentalRating
        binding.textParentalRating.apply {
            visible(parentalRating != null)
            setText(parentalRating)
        }

        val progress = binding.progressOffline
        // This must run before the selection branch below, because selection mode hides the
        // progress ring again no matter what state was set here.
        setProgressIndicator(progress, item)

        val showBlurredImage = showBlurredImageForState(item.state)
        binding.imageBlur.invisible(!showBlurredImage)

        // For FINISHED, getStateIcon returns 0, and setImageResource(0) leaves the icon empty.
        binding.icnOffline.setImageResource(getStateIcon(item.state))

        // A null isSelected means the list is not in selection mode; any non-null value shows the
        // selection marker and blackout instead of the state icon and progress.
        if (item.isSelected == null) {
            binding.imageSelectionState.gone()
            binding.imageBlackout.gone()
            binding.icnOffline.visible()
        } else {
            binding.imageSelectionState.isSelected = item.isSelected!!
            binding.imageSelectionState.visible()
            binding.imageBlackout.visible()
            binding.icnOffline.gone()
            binding.progressOffline.gone()
        }
        // A null imagePath gives a null File, so both loads get null.
        val imageFile = item.imagePath?.let(::File)
        with(Picasso.with(context)) {
            load(imageFile)
                    .placeholder(R.drawable.ic_tile_image_placeholder)
                    .into(binding.imageTile)

            // The target is kept on the view's tag so it stays reachable, and any earlier load into it is cancelled.
            (binding.imageBlur.tag as? BlurredImageTarget)?.let { cancelRequest(it) }
            val blurTarget = BlurredImageTarget(binding.imageBlur)
            binding.imageBlur.tag = blurTarget
            load(imageFile)
                    .into(blurTarget)
        }

        binding.root.setOnClickListener { onTileClick.invoke(item, position) }
    }

    @DrawableRes
    fun getStateIcon(state: DownloadState): Int = when (state) {
        // FINISHED returns 0 rather than a drawable, so a completed download shows no state icon.
        DownloadState.FINISHED -> 0
        DownloadState.ERROR, DownloadState.DELETED_AUTO -> R.drawable.ico_warning
        DownloadState.PAUSED_BY_USER, DownloadState.PAUSED_BY_CONNECT-> R.drawable.ico_pause
        DownloadState.QUEUED -> R.drawable.ico_wait
        DownloadState.STARTED -> R.drawable.ico_downloading
        DownloadState.DELETED_BY_USER -> R.drawable.ic_offline_download
    }

    /**
     * The blur overlay stays only for downloads that are still in progress, paused, queued or
     * failed, for example STARTED gives true and FINISHED gives false.
     */
    fun showBlurredImageForState(downloadState: DownloadState): Boolean {
        return when (downloadState) {
            DownloadState.FINISHED, DownloadState.DELETED_AUTO, DownloadState.DELETED_BY_USER -> false
            else -> true
        }
    }

    /**
     * The ring shows progress for both paused states and STARTED; QUEUED, FINISHED, ERROR and the
     * deleted states hide it.
     */
    fun setProgressIndicator(offlineProgressBar: CircularProgressBar,
                             item: VerticalContentTileItem.VerticalOfflineTile) {
        when (item.state) {
            DownloadState.PAUSED_BY_CONNECT,
            DownloadState.PAUSED_BY_USER,
            DownloadState.STARTED-> {
                offlineProgressBar.visible()
                offlineProgressBar.progress = item.progress
            }
            else -> offlineProgressBar.gone()
        }
    }
}
