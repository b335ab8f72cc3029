/*
 * Shows a poster's title and loads its image with Picasso into binding.image, with a placeholder
 * shown until the image arrives or when there is no URL.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemPersonalOfferPosterDetailsBinding
import com.galvarix.megafon.tv.refactored.ui.details.base.model.PosterItem
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.squareup.picasso.Picasso

class PersonalOfferPosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewItemPersonalOfferPosterDetailsBinding = bindingInflate(R.layout.view_item_personal_offer_poster_details)

    init {
        // The view applies system window insets as padding.
        fitsSystemWindows = true
    }

    fun bind(posterItem: PosterItem) {
        binding.textTitle.text = posterItem.title
        setPosterImage(posterItem.posterUrl)
    }

    /**
     * Picasso rejects an empty path with an exception, so an empty URL is passed as null. Picasso
     * then makes no request and leaves the placeholder in place.
     */
    private fun setPosterImage(posterUrl: String?) {
        Picasso.with(context)
            .load(if (posterUrl.isNullOrEmpty()) null else posterUrl)
            .placeholder(R.drawable.ic_tile_image_placeholder)
            .into(binding.image)
    }
}
