/*
 * Shows a vertical, centred column with an optional top icon, a progress bar and an optional
 * bottom icon; the icons come from the view's XML attributes and the bar is driven through
 * setProgress.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerProgressControlBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerProgressControlView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPlayerProgressControlBinding = bindingInflate(R.layout.view_player_progress_control)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PlayerProgressControlView)
        // styleable index 1: top icon
        try {
            ta.getDrawable(1)?.let {
                binding.topIcon.setImageDrawable(it)
            }
        } catch (e: Exception) {
        }
        // styleable index 0: bottom icon
        try {
            ta.getDrawable(0)?.let {
                binding.bottomIcon.setImageDrawable(it)
            }
        } catch (e: Exception) {

        }
        ta.recycle()
    }

    /**
     * The value goes straight to the bar, so what it means depends on whatever max the bar has.
     */
    fun setProgress(progress: Int) {
        binding.controlProgressBar.progress = progress
    }
}
