/*
 * A ConstraintLayout button with an icon, a label and a background view, whose icon, text and tint
 * can be set from XML attributes or at runtime. The init block applies the XML attributes through
 * the same setters that callers use later. Taps on buttonBackground go to the stored listener, but
 * only while this view is enabled. setOnClickListener stores the listener for that path and also
 * passes it to the superclass.
 */
package com.galvarix.megafon.tv.refactored.ui.details.controls

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewDetailsButtonBinding
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

class DetailsButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated during construction, so the child views exist before the init block applies the
     * attributes.
     */
    private val binding = bindingInflate<ViewDetailsButtonBinding>(R.layout.view_details_button)

    private var onClickListener: OnClickListener? = null

    init {
        // attrs may be null when the view is built in code; the TypedArray then has no values and
        // each let below is skipped, leaving the layout's defaults in place.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.DetailsButtonView, 0, 0)
        try {
            // Styleable indices: 0 = icon, 1 = text, 2 = tint color
            array.getString(1)?.let {
                setText(it)
            }

            array.getDrawable(0)?.let {
                setIcon(it)
            }

            array.getColorStateList(2)?.let {
                setTintColor(it)
            }
        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            array.recycle()
        }

        // isEnabled is read at tap time, so disabling the view silences the callback without
        // removing the listener; DetailsControlsView relies on this for a completed movie.
        binding.buttonBackground.setOnClickListener {
            if (isEnabled) onClickListener?.onClick(this)
        }
    }

    @SuppressLint("RestrictedApi")
    fun setTintColor(colorList: ColorStateList) {
        binding.imageButton.supportImageTintList = colorList
        binding.textButton.setTextColor(colorList)
    }

    /**
     * The listener is stored for buttonBackground and also attached to this layout, so a tap
     * anywhere on the drawn button (icon and label too) reaches it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
        super.setOnClickListener(l)
    }

    /**
     * Returns null when the resource cannot be resolved; otherwise it returns Unit from the
     * Drawable overload, which does the actual work.
     */
    fun setIcon(@DrawableRes drawableId: Int): Unit? {
        return ContextCompat.getDrawable(context, drawableId)?.let {
            setIcon(it)
        }
    }

    fun setIcon(drawable: Drawable) {
        binding.imageButton.setImageDrawable(drawable)
    }

    fun setText(@StringRes textId: Int) {
        setText(context.getString(textId))
    }

    fun setText(text: String) {
        binding.textButton.text = text
    }

    /**
     * Exposes only the icon, so callers can animate it without affecting the label or background.
     */
    fun getIconView(): View = binding.imageButton
}
