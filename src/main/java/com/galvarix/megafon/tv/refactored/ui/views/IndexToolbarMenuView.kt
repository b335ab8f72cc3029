/*
 * Image button for IndexToolbar that can carry its own tint, read from attribute index 0 of its
 * styleable. It also stores the colour last blended for it: IndexToolbar writes currentColor in
 * tintPercent and reads it in addButton.
 */
package com.galvarix.megafon.tv.refactored.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.galvarix.megafon.tv.R

/**
 * Кнопка-иконка для [IndexToolbar] со своим цветом окраски [tintColor].
 */
class IndexToolbarMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Null makes the button follow the toolbar's own colour.
     */
    var tintColor: Int? = null
    var currentColor: Int? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexToolbarMenuView, defStyle, 0)
            try {
                if (typedArray.hasValue(0)) {
                    tintColor = typedArray.getColor(0, Color.BLUE)
                }
            } finally {
                typedArray.recycle()
            }
        }

    }
}
