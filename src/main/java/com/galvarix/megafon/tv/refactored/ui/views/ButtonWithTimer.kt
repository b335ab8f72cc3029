/*
 * A FrameLayout that inflates its own timer layout and shows a count of seconds as minutes and
 * seconds.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ButtonTimerLayoutBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class ButtonWithTimer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: ButtonTimerLayoutBinding = bindingInflate(R.layout.layout_button_timer)

    /**
     * For example, 125 seconds gives 2 and 5 to the format string.
     */
    fun setTime(seconds: Long) {
        binding.timer.text = context.getString(R.string.auth_code_timer_format, seconds / 60, seconds % 60)
    }
}
