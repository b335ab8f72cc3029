/*
 * Recolors drawables and the Toolbar navigation icon, choosing a method that suits each drawable
 * type.
 */
package com.galvarix.megafon.tv.utils;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

public final class MenuTintUtils {

    /**
     * mutate keeps the tint off other drawables that share this one's state, such as the same
     * resource used elsewhere. A null drawable returns null.
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        drawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    /**
     * Returns false when the toolbar has no navigation icon. DrawerArrowDrawable is given its own
     * color. A bitmap gets an SRC_IN filter that replaces its color but keeps its alpha. Any other
     * type is wrapped and set on the toolbar again, because the wrapped drawable can be a
     * different object.
     */
    public static boolean tintNavIcon(Toolbar toolbar, @ColorInt int color) {
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon == null) {
            return false;
        }
        navIcon.mutate();
        if (navIcon instanceof DrawerArrowDrawable) {
            final DrawerArrowDrawable d = (DrawerArrowDrawable) navIcon;
            d.setColor(color);
        } else if (navIcon instanceof BitmapDrawable) {
            navIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        } else {
            final Drawable tinted = tintDrawable(navIcon, color);
            toolbar.setNavigationIcon(tinted);
        }
        return true;
    }

}
