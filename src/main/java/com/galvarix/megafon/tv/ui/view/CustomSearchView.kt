/*
 * Extends the support SearchView so that construction both styles the search icon and cursor from
 * layout attributes and restricts the query field. When attributes are supplied, the constructor
 * hides or spaces the magnifier icon and may swap the cursor drawable, using a public setter from
 * Q onward and reflection before it. The constructor then always walks the view tree. Each
 * EditText found gets a 256-character length filter and a font chosen by a feature flag.
 */
package com.galvarix.megafon.tv.ui.view

import android.content.Context
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.setMarginRight
import com.galvarix.megafon.tv.utils.ResHelper

class CustomSearchView : SearchView {

    companion object {
        private const val QUERY_MAX_SIZE = 256
        /**
         * Value of the styleAllIsSelect attribute that switches on the custom cursor drawable; any
         * other value, including the default 0, keeps the stock cursor.
         */
        private const val ALL_IS_SELECT_VALUE = 1
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.searchViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
            attrs,
            defStyle) {
        // With null attrs all attribute handling is skipped, but customizeSearchArea below still
        // runs.
        attrs?.apply {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView, 0, 0)
            // The default is false, so the icon is hidden unless the layout sets showSearchIcon to
            // true.
            if (!attributes.getBoolean(R.styleable.CustomSearchView_showSearchIcon, false)) {
                hideSearchIcon()
            }
            val iconMargin = attributes.getDimensionPixelSize(R.styleable.CustomSearchView_iconMargin,
                    0)
            // A missing or zero margin leaves the icon's existing margin unchanged.
            if (iconMargin > 0) {
                setDrawablePadding(iconMargin)
            }

            val styleAllIsSelect = attributes.getInt(R.styleable.CustomSearchView_styleAllIsSelect,
                    0)
            if (styleAllIsSelect == ALL_IS_SELECT_VALUE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    findViewById<AutoCompleteTextView>(R.id.search_src_text)?.textCursorDrawable =
                            ResHelper.getDrawable(R.drawable.search_cursor)
                } else {
                    // Before Q the cursor drawable can only be set through the private field
                    val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    field?.isAccessible = true
                    field?.set(findViewById(R.id.search_src_text), R.drawable.search_cursor)
                }
            }


            // Recycled only after every attribute read, since a TypedArray must not be read after
            // recycle.
            attributes.recycle()
        }

        // Starting from this view, the recursion reaches every descendant, including the internal
        // query field.
        customizeSearchArea(this)
    }

    fun hideSearchIcon() {
        val iconImageView = findViewById<ImageView>(R.id.search_mag_icon)
        // Zero-by-zero layout params collapse the icon without removing it from the hierarchy.
        iconImageView.layoutParams = LinearLayout.LayoutParams(0, 0)
    }

    private fun setDrawablePadding(pixels: Int) {
        val iconImageView = findViewById<ImageView>(R.id.search_mag_icon)
        iconImageView.setMarginRight(pixels)
    }

    fun customizeSearchArea(view: View?) {
        // ViewGroups are descended into and EditTexts get the filter and font; other leaves and
        // null are ignored.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childAt = view.getChildAt(i)
                customizeSearchArea(childAt)
            }
        } else if (view is EditText) {
            // The array holds only the length filter, so any filters already on the field are
            // replaced rather than added to.
            val filters = arrayOfNulls<InputFilter>(1)
            filters[0] = InputFilter.LengthFilter(QUERY_MAX_SIZE)
            view.typeface = ResourcesCompat.getFont(view.context,
                    if (AppInstance.getFeatures().isYota)
                        R.font.yota_digit_bold
                    else R.font.megafon_app_medium)
            view.filters = filters
        }
    }
}
