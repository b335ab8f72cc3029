/*
 * Shows or hides the cast panel according to its control state and loads the cast logo into the
 * panel's background image with Picasso.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerChromecastControlsBinding
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlChromeCast
import com.galvarix.megafon.tv.utils.extensions.bindingInflate
import com.squareup.picasso.Picasso

class PlayerChromeCastControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = bindingInflate<ViewPlayerChromecastControlsBinding>(R.layout.view_player_chromecast_controls)

    fun update(data: PlayerControlChromeCast) {
        visible(data.controlState.isVisible)
        // With no logo URL the image is left untouched, so a logo from an earlier update stays on
        // screen.
        data.logoUrl?.let {
            Picasso
                .with(context)
                .load(data.logoUrl)
                .into(binding.imageChromeCastBackground)
        }
    }
}
