/*
 * Renders one QualityItem as a tappable row with a label chosen by its quality and filled with the
 * video height and formatted download size. A tap on the row reports the item's bitrate.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemMovieOfflineQualityBinding
import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class MovieOfflineQualityDelegateAdapter(
    private val onQualityClick: (bitrate: Int) -> Unit
) : BaseDelegateAdapter()
{
    override val layoutId = R.layout.view_item_movie_offline_quality

    override fun onBind(list: List<*>, position: Int, holder: BaseViewHolder) {
        with(holder.binding as ViewItemMovieOfflineQualityBinding) {
            val item = list[position] as QualityItem
            val context = root.context
            // Each quality has its own string resource, with height and size passed as format
            // arguments.
            textLabel.text = context.getString(when (item.quality) {
                VideoQuality.FullHd -> R.string.vod_quality_fhd_name
                VideoQuality.High -> R.string.vod_quality_hd_name
                VideoQuality.Medium -> R.string.vod_quality_sd_name
                VideoQuality.Low -> R.string.vod_quality_sd_low_name
            }, item.videoHeight, item.downloadSizeMb.mbToDiskSpace(context))
            holder.itemView.setOnClickListener { onQualityClick(item.bitrate) }
            // Rows whose download would not fit in the space left are disabled, so they ignore
            // taps.
            holder.itemView.isEnabled = item.isAvailable
        }
    }

    override fun isForViewType(list: List<*>, position: Int) = list[position] is QualityItem
}
