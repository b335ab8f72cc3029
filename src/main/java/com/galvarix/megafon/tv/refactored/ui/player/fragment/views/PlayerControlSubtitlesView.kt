/*
 * Inflates the subtitles layout into a plain FrameLayout and adds no behaviour of its own; callers
 * reach the subtitle widgets directly through the public binding.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerSubtitlesBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerControlSubtitlesView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewPlayerSubtitlesBinding = bindingInflate(R.layout.view_player_subtitles)
}
