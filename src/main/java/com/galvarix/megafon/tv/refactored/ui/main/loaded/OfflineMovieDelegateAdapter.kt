/*
 * Binds an offline movie tile. The tile shows a title, a lowercased subtitle, a poster and a
 * blurred copy of the poster from a local file path. It also shows a state icon, a circular
 * progress bar and an optional parental rating. In selection mode the state icon and progress are
 * replaced by a darkened overlay and a selection marker. Taps are reported through
 * MovieClickListener with the item and the position it was bound at.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.widget.ImageViewCompat
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieOfflineBinding
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.ui.BlurredImageTarget
import com.galvarix.megafon.tv.ui.view.CircularProgressBar
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale

class OfflineMovieDelegateAdapter(private val movieClickListener: MovieClickListener) : BaseDelegateAdapter() {

    override val layoutId = R.layout.view_item_tile_movie_offline

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemTileMovieOfflineBinding
        val item = items[position] as OfflineMovieItem
        val context = binding.root.context

        // The lambda captures the position from bind time, so the listener gets that index, not
        // any later one.
        binding.root.setOnClickListener { movieClickListener.onMovieClicked(item, position) }
        binding.textTitle.text = item.title
        // The default locale drives lowercasing, so the result can differ between device
        // languages.
        binding.textDescription.text = item.subTitle.lowercase(Locale.getDefault())

        val imagePath = item.imagePath
        Picasso.with(context).load(imagePath?.let { File(it) })
            .placeholder(R.drawable.ic_tile_image_placeholder)
            .into(binding.imageTile)

        // The same local file is loaded a second time into a blurred background target, kept on
        // the view's tag so it stays reachable; any earlier load into it is cancelled.
        (binding.imageBlur.tag as? BlurredImageTarget)?.let { Picasso.with(context).cancelRequest(it) }
        val blurTarget = BlurredImageTarget(binding.imageBlur)
        binding.imageBlur.tag = blurTarget
        Picasso.with(context).load(imagePath?.let { File(it) })
            .placeholder(R.drawable.ic_tile_image_placeholder)
            .into(blurTarget)
        // The blurred background is invisible only for FINISHED downloads; every other state shows
        // it.
        binding.imageBlur.invisible(item.state == DownloadState.FINISHED)

        if (item.isInSelectionMode) {
            binding.progressOffline.gone()
            // Resource 0 leaves the state icon empty while selecting.
            binding.icnOffline.setImageResource(0)
            binding.selectedLayout.viewBlackout.setBackgroundColor(context.color(R.color.black_40))
            binding.selectedLayout.imageSelectionState.apply {
                visible()
                isSelected = item.isSelected
                // The white tint is applied only on phones. Tablets keep the icon's own tint.
                if (!Config.isTablet())
                    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Color.WHITE))
            }
        } else {
            setProgressIndicator(binding.progressOffline, item)
            binding.icnOffline.setImageResource(getStateIcon(item.state))
            binding.selectedLayout.viewBlackout.setBackgroundColor(Color.TRANSPARENT)
            binding.selectedLayout.imageSelectionState.gone()
        }

        // The rating view shows only when the movie has a rating. The text is still set, to null,
        // when it is absent.
        binding.textParentalRating.visible(item.content.movie.parentalRating != null)
        binding.textParentalRating.text = item.content.movie.parentalRating
    }

    /**
     * Maps download states to icons and returns 0 for any state not listed, such as FINISHED, so
     * that tile shows no icon.
     */
    fun getStateIcon(state: DownloadState): Int {
        return when (state) {
            DownloadState.STARTED -> R.drawable.ico_downloading
            DownloadState.QUEUED -> R.drawable.ico_wait
            DownloadState.PAUSED_BY_USER, DownloadState.PAUSED_BY_CONNECT -> R.drawable.ico_pause
            DownloadState.ERROR -> R.drawable.ico_warning
            else -> 0
        }
    }

    /**
     * The bar shows only for started or paused downloads, using the item's progress value. Queued,
     * errored and finished items hide it.
     */
    fun setProgressIndicator(
        offlineProgressBar: CircularProgressBar,
        movie: OfflineMovieItem
    ) {
        when (movie.state) {
            DownloadState.STARTED, DownloadState.PAUSED_BY_CONNECT, DownloadState.PAUSED_BY_USER -> {
                offlineProgressBar.visible()
                offlineProgressBar.progress = movie.progress
            }
            else -> offlineProgressBar.gone()
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is OfflineMovieItem
    }

    /**
     * Implemented by the screen that owns the list and passed into the constructor.
     */
    interface MovieClickListener {
        fun onMovieClicked(movie: OfflineMovieItem, position: Int)
    }
}
