/*
 * Lays out a details-page poster row with a title, an optional lowercased subtitle, a
 * Picasso-loaded image and a TrailerView. bind fills in the text and image, then either shows the
 * still poster or makes the trailer visible, depending on the PosterItem subtype. The trailer's
 * playback-state callback hides the poster image and shadow when it reports true and shows them
 * again when it reports false. updatePosterVisibility is the one place both of these paths change
 * the poster's visibility.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.widget.LinearLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPosterDetailsBinding
import com.galvarix.megafon.tv.refactored.extension.asDpToPx
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.isVisible
import com.galvarix.megafon.tv.refactored.extension.setMarginBottom
import com.galvarix.megafon.tv.refactored.extension.tintImage
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.refactored.ui.views.TrailerView
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.squareup.picasso.Picasso
import java.util.Locale

class PosterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewItemPosterDetailsBinding

    init {
        orientation = HORIZONTAL

        binding = bindingInflate(R.layout.view_item_poster_details)

        binding.videoTrailer.onPlaybackStateChanged = {
            updatePosterVisibility(!it)
        }
    }

    val trailerView: TrailerView get() = binding.videoTrailer

    fun bind(posterItem: PosterItem) {
        with (binding) {
            with (textTitle) {
                text = posterItem.title
            }

            with (textSubtitle) {
                // The subtitle's visibility is set from whether it is null or empty. The margin
                // block below reads that visibility, so this step must run first.
                gone(posterItem.subtitle.isNullOrEmpty())
                text = posterItem.subtitle?.toLowerCase(Locale.getDefault())
            }

            // A visible subtitle gives the title an 8 dp bottom margin; without one the title gets
            // 16 dp.
            with(textSubtitle) {
                if (isVisible) {
                    textTitle.setMarginBottom(8.asDpToPx())
                } else {
                    textTitle.setMarginBottom(16.asDpToPx())
                }
            }

            setPosterImage(posterItem.posterUrl)

            // A trailer item only makes the trailer visible, and the poster's visibility is left
            // to the playback callback.
            when (posterItem) {
                is PosterItem.PosterImageItem -> updatePosterVisibility(true)
                is PosterItem.PosterTrailerItem -> videoTrailer.visible()
            }
        }
    }

    fun updatePosterVisibility(canShow: Boolean) {
        with (binding) {
            // When canShow is false, each call receives true, so the image and its shadow are
            // hidden together.
            poster.image.invisible(!canShow)
            shadowLayer.invisible(!canShow)
        }
    }

    private fun setPosterImage(url: String?) {
        val image = binding.poster.image
        Picasso.with(image.context)
            .load(if (url.isNullOrEmpty()) null else url)
            .placeholder(R.drawable.ic_tile_image_placeholder)
            .into(image)

        // The placeholder is tinted white only when there is no URL. From Android Q, force dark is
        // turned off for the image so the system does not recolour that tint.
        if (url.isNullOrEmpty()) {
            image.tintImage(Color.WHITE)

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                image.isForceDarkAllowed = false
            }
        }
    }
}
