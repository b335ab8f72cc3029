/*
 * Binds OfflineSeriesItem rows for a delegate-based list. isForViewType claims positions holding
 * an OfflineSeriesItem. onBind fills in the title, subtitle, image from a local file path,
 * selection overlay and parental rating, and forwards taps to SeriesClickListener with the bound
 * position.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.widget.ImageViewCompat
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesOfflineBinding
import com.galvarix.megafon.tv.refactored.extension.color
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter
import com.squareup.picasso.Picasso
import java.io.File

class OfflineSeriesDelegateAdapter(
    private val seriesClickListener: SeriesClickListener,
) : BaseDelegateAdapter() {

    interface SeriesClickListener {
        fun onSeriesClicked(series: OfflineSeriesItem, position: Int)
    }

    override val layoutId: Int = R.layout.view_item_tile_series_offline

    override fun onBind(items: List<*>, position: Int, holder: BaseDelegateAdapter.BaseViewHolder) {
        with(holder.binding as ViewItemTileSeriesOfflineBinding) {
            val item = items[position] as OfflineSeriesItem
            val context = root.context
            // The lambda captures the item and position at bind time, so the listener receives the
            // values from the last bind of this holder.
            root.setOnClickListener { seriesClickListener.onSeriesClicked(item, position) }
            textTitle.text = item.title
            textDescription.text = item.subTitle

            // The image is read from a local file path, and the placeholder drawable is set.
            Picasso.with(context)
                .load(item.imagePath?.let { File(it) })
                .placeholder(R.drawable.ic_tile_image_placeholder)
                .into(imageTile)

            // Both branches set the blackout colour and the icon visibility, so a recycled holder
            // never keeps the previous row's overlay. The icon's selected state follows
            // item.isSelected. On non-tablet layouts the icon is additionally tinted white.
            if (item.isInSelectionMode) {
                selectedLayout.viewBlackout.setBackgroundColor(context.color(R.color.black_40))
                selectedLayout.imageSelectionState.run {
                    visible()
                    isSelected = item.isSelected
                    if (!Config.isTablet()) {
                        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(Color.WHITE))
                    }
                }
            } else {
                selectedLayout.viewBlackout.setBackgroundColor(Color.TRANSPARENT)
                selectedLayout.imageSelectionState.gone()
            }

            // The rating view is hidden when the series has no parental rating.
            textParentalRating.visible(item.content.parentalRating != null)
            textParentalRating.text = item.content.parentalRating
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is OfflineSeriesItem
}
