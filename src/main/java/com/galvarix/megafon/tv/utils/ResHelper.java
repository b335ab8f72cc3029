/*
 * Gives resource lookups that need no caller context by going through the application context held
 * by AppInstance. It also offers context-taking variants that resolve colors against the caller's
 * theme, and others that read a single attribute from a style resource.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.annotation.StyleRes;

import com.galvarix.megafon.tv.AppInstance;

public final class ResHelper {

    public static Resources getResources() {
        // Every method without a Context depends on the application context being set before it is
        // called.
        return AppInstance.getAppContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(final int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return getResources().getQuantityString(resId, quantity, formatArgs);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static int getColor(@ColorRes int colorId, Context context) {
        // From API 23 the caller's theme resolves theme attributes inside the color resource.
        // Earlier versions use the overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getResources().getColor(colorId, context.getTheme());
        else
            return context.getResources().getColor(colorId);
    }

    public static ColorStateList getColorStateList(final int resId, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getResources().getColorStateList(resId, context.getTheme());
        else
            return context.getResources().getColorStateList(resId);
    }

    public static int getDimension(int resId) {
        // Returns the dimension as a whole pixel size rather than the raw float.
        return getResources().getDimensionPixelSize(resId);
    }

    @Dimension
    public static int getDimensionFromStyle(Context context, @StyleRes int resId, @AttrRes int dimenId) {
        // The single requested attribute sits at index 0, and a missing attribute reads as 0. The
        // array is recycled only after the read, since it can't be used once recycled.
        TypedArray ta = context.obtainStyledAttributes(resId, new int[]{dimenId});
        int dimensionPixelOffset = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
        return dimensionPixelOffset;
    }

    public static boolean getBooleanFromStyle(Context context, @StyleRes int resId, @AttrRes int attrId) {
        TypedArray ta = context.obtainStyledAttributes(resId, new int[]{attrId});
        // A missing attribute reads as false.
        boolean flag = ta.getBoolean(0, false);
        ta.recycle();
        return flag;
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static String getResName(int resId) {
        return getResources().getResourceEntryName(resId);
    }
}
