/*
 * A text view that applies a custom typeface from a font path in the Custom styleable. The path is
 * read from the XML attributes at construction, and again from a style each time setTextAppearance
 * is called. It also keeps the current typeface when a caller changes only the style.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.misc.fonts.Typefaces;

public class CustomTextView extends AppCompatTextView {

    public static final String TAG = CustomTextView.class.getSimpleName();

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public final void setCustomFont(Context context, AttributeSet attrs) {
        // The editor preview check is only on this attribute path. The style-resource overload has
        // no such check.
        if (isInEditMode()) {
            return;
        }

        final TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.Custom);

        setFontFromAttrs(params);

        params.recycle();
    }

    public final void setCustomFont(Context context, int textAppearanceId) {
        final TypedArray params = context.obtainStyledAttributes(textAppearanceId,
                                                                 R.styleable.Custom);

        setFontFromAttrs(params);

        params.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Runs after super, so the style's font path replaces the typeface that the text
        // appearance sets.
        setCustomFont(context, resId);
    }

    private void setFontFromAttrs(TypedArray params) {
        // Index 0 of the Custom styleable. A null or empty path, or a typeface that cannot be
        // loaded, changes nothing.
        final String fontPath = params.getString(0);

        if (fontPath == null || fontPath.length() == 0) {
            return;
        }

        Typeface customFont = Typefaces.get(getContext(), fontPath);

        if (customFont != null) {
            setTypeface(customFont);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // A null typeface keeps the current one, so only the style changes. Without this, the
        // custom font would be replaced by a default one.
        if (tf == null) {
            tf = getTypeface();
        }
        super.setTypeface(tf, style);
    }
}
