/*
 * Shows a vote badge with a title and an optional description on a background set in init. setData
 * overwrites both texts on each call, and a null description clears the subtitle.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBadgeBinding
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerVoteBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = bindingInflate<ViewPlayerVoteBadgeBinding>(R.layout.view_player_vote_badge)

    init {
        background = context.drawable(R.drawable.bg_black_70_8dp)
    }

    fun setData(titleText: String, description: String?) {
        binding.run {
            this.title.text = titleText
            this.subtitle.text = description
        }
    }
}
