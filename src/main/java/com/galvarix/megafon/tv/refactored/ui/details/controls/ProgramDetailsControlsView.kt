/*
 * A horizontal row holding a program's favourite and schedule DetailsButtonView buttons, exposed
 * through typed getters. Unlike DetailsControlsView, it stores no favourite flag. setFavorite only
 * sets the button's activated state and label, so callers must keep track of the current value
 * themselves.
 */
package com.galvarix.megafon.tv.refactored.ui.details.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewProgramDetailsControlsBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class ProgramDetailsControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewProgramDetailsControlsBinding

    init {
        orientation = LinearLayout.HORIZONTAL
        binding = bindingInflate(R.layout.view_program_details_controls)
    }

    val viewButtonFavorite: DetailsButtonView get() = binding.buttonFavorite

    val viewButtonSchedule: DetailsButtonView get() = binding.buttonSchedule

    /**
     * The activated state and the label resource are chosen from the same flag, so the two always
     * stay consistent.
     */
    fun setFavorite(favorite: Boolean) {
        binding.buttonFavorite.apply {
            isActivated = favorite
            setText(if (favorite) R.string.button_program_in_favorite else R.string.button_program_add_favorite)
        }
    }
}
