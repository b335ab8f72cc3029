/*
 * A toolbar that turns off extra font padding on each child TextView. It does this at construction
 * and again after every title change, which catches a title view added after construction.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;

public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context, AttributeSet attrs) {
        // Uses the toolbarStyle theme attribute as the default style, the same as a plain Toolbar.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fixFontPadding();
    }

    /**
     * Only direct children are checked. TextViews nested inside other groups are not touched.
     */
    public final void fixFontPadding() {
        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            View child = getChildAt(childIndex);
            if (child instanceof TextView) {
                ((TextView) child).setIncludeFontPadding(false);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Runs after super, because that call can create the title view.
        fixFontPadding();
    }
}
