/*
 * Shows a swipe hint whose arrows and title come from XML attributes read once at construction.
 * Laid out as a centered horizontal row. The title can be replaced later through setType.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewPlayerSwipeHintBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class PlayerSwipeHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each value maps to one title string resource in setType.
     */
    enum class Type {
        CHANNEL,
        SERIES
    }

    private val binding = bindingInflate<ViewPlayerSwipeHintBinding>(
        R.layout.view_player_swipe_hint
    )

    init {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER
        // Index 1 is read as an int with default 0: value 0 turns the arrows to 180 and 0 degrees,
        // and any other value turns them to 270 and 90 degrees.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerSwipeHintView)
        try {
            when (typedArray.getInt(1, 0)) {
                0 -> {
                    binding.arrowLeft.rotation = 180f
                    binding.arrowRight.rotation = 0f
                }
                else -> {
                    binding.arrowLeft.rotation = 270f
                    binding.arrowRight.rotation = 90f
                }
            }
        } catch (e: Exception) {
        }
        // A null result, when the attribute is absent, leaves the layout's own title text in
        // place.
        try {
            typedArray.getText(0)?.let { binding.title.text = it }
        } catch (e: Exception) {
        }
        // Both reads swallow their exceptions, so this recycle is still reached when a read fails.
        typedArray.recycle()
    }

    /**
     * Overwrites any title that came from the XML attribute.
     */
    fun setType(type: Type) {
        binding.title.setText(when (type) {
            Type.CHANNEL -> R.string.player_swipe_hint_channel_title
            Type.SERIES -> R.string.player_swipe_hint_series_title
        })
    }

}
