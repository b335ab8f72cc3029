/*
 * A checkable ConstraintLayout that shows a title and switches its state when its background view
 * is clicked. Every state change goes through setCheckedOption, which stores the new value, asks
 * onCheckedChangeListener, and then either reverts or refreshes the drawable state.
 * onCreateDrawableState then adds state_checked, so selectors in the layout can show the checked
 * look.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewProfileToggleButtonBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class ProfileToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    private var isCheckedValue: Boolean = false

    // Returns false to reject the change and restore the previous state
    var onCheckedChangeListener: ((isChecked: Boolean) -> Boolean)? = null

    /**
     * Declared before init, so the binding already exists when init sets the text and the click
     * listener.
     */
    private val binding: ViewProfileToggleButtonBinding =
        bindingInflate(R.layout.view_profile_toggle_button)

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProfileToggleButton,
            0,
            0
        ).apply {
            try {
                // The text comes from android:text on the view's tag, and recycle runs in finally
                // even if reading throws.
                getString(R.styleable.ProfileToggleButton_android_text)?.let { text ->
                    setText(text)
                }
            } finally {
                recycle()
            }
        }

        binding.viewBackground.setOnClickListener {
            toggle()
        }
    }

    fun setText(text: String) {
        binding.viewTitle.text = text
    }

    override fun setChecked(isChecked: Boolean) {
        setCheckedOption(isChecked)
    }

    fun setCheckedOption(isChecked: Boolean, needNotify: Boolean = true) {
        // Setting the current value again does nothing and never calls the listener.
        if (this.isChecked != isChecked) {
            this.isCheckedValue = isChecked

            // The listener sees the new value already stored; if it returns false the old value is
            // put back and the drawable state is not refreshed, so the view keeps its old look.
            if (needNotify && onCheckedChangeListener != null && !onCheckedChangeListener!!.invoke(
                    this.isChecked
                )
            ) {
                this.isCheckedValue = !isChecked
                return
            }
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = isCheckedValue

    override fun toggle() {
        isChecked = !isChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the merged checked state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }
}
