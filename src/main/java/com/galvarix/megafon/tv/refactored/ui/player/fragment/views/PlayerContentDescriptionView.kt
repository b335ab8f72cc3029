/*
 * Fills the player header with a title and subtitle and hides the header when its control state is
 * not visible. The close button and cast button are exposed so the owner can wire their actions.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerContentDescriptionBinding
import com.galvarix.megafon.tv.refactored.extension.invisible
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.player.chromecast.ChromeCastMediaRouteButton
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlHeader
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerContentDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        bindingInflate<ViewPlayerContentDescriptionBinding>(R.layout.view_player_content_description)

    fun update(data: PlayerControlHeader) {
        invisible(!data.controlState.isVisible)
        binding.apply {
            // A null or empty title hides its view, because takeIf turns an empty string into null
            // and the elvis branch then runs. The subtitle below follows the same rule.
            data.title?.takeIf { it.isNotEmpty() }?.let {
                title.visible()
                title.text = it
            } ?: title.invisible()

            data.subTitle?.takeIf { it.isNotEmpty() }?.let {
                subtitle.visible()
                subtitle.text = it
            } ?: subtitle.invisible()
        }
    }

    /**
     * This view sets no listener on these buttons itself; the caller attaches them.
     */
    val close: ImageView
        get() = binding.close

    val chromeCastButton: ChromeCastMediaRouteButton
        get() = binding.chromeCastButton
}
