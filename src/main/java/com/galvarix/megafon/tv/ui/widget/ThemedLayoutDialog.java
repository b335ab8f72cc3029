/*
 * Dialog that sizes and places its window from the style named by the theme's
 * app_dialogLayoutStyle attribute, with R.style.DialogLayout used when the theme leaves it unset.
 * Width and height default to match_parent and gravity to center when the style omits them.
 */
package com.galvarix.megafon.tv.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;

import com.galvarix.megafon.tv.R;

public class ThemedLayoutDialog extends Dialog {
    public ThemedLayoutDialog(Context context, int theme) {
        super(context, theme);
        // Wrapping the context with the given theme makes the attribute lookups below resolve
        // against this dialog's theme, not the caller's.
        Context dialogContext = new ContextThemeWrapper(getContext(), theme);

        TypedArray dialogLayoutStyleRef = dialogContext.obtainStyledAttributes(new int[]{R.attr.app_dialogLayoutStyle});
        // This is a two-step lookup. The first array yields the style resource id, and the second
        // reads the layout attributes from that style.
        TypedArray dialogLayoutStyle = dialogContext.obtainStyledAttributes(dialogLayoutStyleRef.getResourceId(0, R.style.DialogLayout), R.styleable.DialogWindowLayout);
        int layoutWidth = dialogLayoutStyle.getLayoutDimension(R.styleable.DialogWindowLayout_android_layout_width, ViewGroup.LayoutParams.MATCH_PARENT);
        int layoutHeight = dialogLayoutStyle.getLayoutDimension(R.styleable.DialogWindowLayout_android_layout_height, ViewGroup.LayoutParams.MATCH_PARENT);
        int gravity = dialogLayoutStyle.getLayoutDimension(R.styleable.DialogWindowLayout_android_layout_gravity, Gravity.CENTER);

        // Both arrays are recycled only after every value has been copied into a local variable.
        dialogLayoutStyle.recycle();
        dialogLayoutStyleRef.recycle();

        if (getWindow() != null) {
            // a floating theme sets the window to wrap_content when its decor is made: make it first, so this size stays
            getWindow().getDecorView();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
            layoutParams.gravity = gravity;
        }
    }

}
