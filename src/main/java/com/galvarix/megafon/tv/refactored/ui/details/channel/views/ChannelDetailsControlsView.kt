/*
 * A horizontal row of favorite and schedule buttons for a channel's details, inflated from its
 * layout binding when the view is built. Callers use the two read-only button properties to attach
 * listeners, and call setFavorite to switch the favorite button between its two looks and labels.
 */
package com.galvarix.megafon.tv.refactored.ui.details.channel.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewChannelDetailsControlsBinding
import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class ChannelDetailsControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewChannelDetailsControlsBinding

    init {
        orientation = HORIZONTAL
        binding = bindingInflate(R.layout.view_channel_details_controls)
    }

    val viewButtonFavorite: DetailsButtonView
        get() = binding.buttonFavorite

    val viewButtonSchedule: DetailsButtonView
        get() = binding.buttonSchedule

    /**
     * The activated state and the label are set together, so the button's look and text always
     * match the last value passed in.
     */
    fun setFavorite(favorite: Boolean) {
        binding.buttonFavorite.apply {
            isActivated = favorite
            setText(if (favorite) R.string.button_program_in_favorite else R.string.button_program_add_favorite)
        }
    }
}
