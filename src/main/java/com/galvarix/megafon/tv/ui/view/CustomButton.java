/*
 * A button that loads its typeface from a font path given in the Custom styleable attributes of
 * its XML tag, using the Typefaces helper.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.misc.fonts.Typefaces;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public final void setCustomFont(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        final TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.Custom);
        // Index 0 of the Custom styleable is the font path.
        final String fontPath = params.getString(0);

        if (fontPath == null || fontPath.length() == 0) {
            // The TypedArray is recycled on the early return as well.
            params.recycle();
            return;
        }

        Typeface customFont = Typefaces.get(context, fontPath);

        // When no typeface is found, the default font stays.
        if (customFont != null) {
            setTypeface(customFont);
        }

        params.recycle();
    }
}
