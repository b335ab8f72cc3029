/*
 * An edit text that applies a custom typeface from a font path in the Custom styleable. The path
 * is read from the XML attributes at construction, and again from a style each time
 * setTextAppearance is called. Both routes share setFontFromAttrs.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.misc.fonts.Typefaces;

public class CustomEditText extends AppCompatEditText {

    public static final String TAG = CustomEditText.class.getSimpleName();

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The editor preview check guards only construction, not later setTextAppearance calls.
        if (!isInEditMode()) {
            setCustomFont(context, attrs);
        }
    }

    public final void setCustomFont(Context context, AttributeSet attrs) {
        final TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.Custom);

        setFontFromAttrs(params);

        params.recycle();
    }

    /**
     * Reads the font path from a style resource instead of from tag attributes.
     */
    public final void setCustomFont(Context context, int textAppearanceId) {
        final TypedArray params = context.obtainStyledAttributes(textAppearanceId, R.styleable.Custom);

        setFontFromAttrs(params);

        params.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Runs after super, so the style's font path replaces whatever typeface the text
        // appearance has just set.
        setCustomFont(context, resId);
    }

    private void setFontFromAttrs(TypedArray params) {
        // Index 0 of the Custom styleable is the font path. A null or empty path, or a typeface
        // that cannot be loaded, leaves the current typeface as it is.
        final String fontPath = params.getString(0);

        if (fontPath == null || fontPath.length() == 0) {
            return;
        }

        Typeface customFont = Typefaces.get(getContext(), fontPath);

        if (customFont != null) {
            setTypeface(customFont);
        }
    }
}
