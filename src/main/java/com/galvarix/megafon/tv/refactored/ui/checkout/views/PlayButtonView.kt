/*
 * Wraps a play button layout whose enabled state and title text are set from outside.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayButtonBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayButtonView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = bindingInflate<ViewPlayButtonBinding>(R.layout.view_play_button)

    /**
     * Only the inner play button is enabled or disabled. super is not called, so this container's
     * own enabled flag is left unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.playButton.isEnabled = enabled
    }

    fun setText(text: SpannableStringBuilder) {
        binding.title.text = text
    }
}
