/*
 * Static helpers for views: setting backgrounds while keeping padding, capturing a blurred
 * screenshot into a shared static bitmap and applying it later, adding clickable link spans,
 * setting text appearance and visibility, and converting colours and units. saveBlurredScreenshot
 * must run before setBlurredScreenshotAsBackground, or the bitmap is null and the second call does
 * nothing.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

public final class UIUtils {

    public static void setViewBackgroundDrawable(@Nullable View view, @Nullable Drawable drawable) {
        setViewBackgroundDrawable(view, drawable, true);
    }

    /**
     * Sets the background; when keepPaddings is false, the paddings from before the call are restored.
     */
    public static void setViewBackgroundDrawable(@Nullable View view, @Nullable Drawable drawable, boolean keepPaddings) {
        if (view == null) {
            return;
        }
        // Paddings are read before setBackground because a new background can replace the view's
        // padding with the drawable's own padding.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();

        view.setBackground(drawable);

        if (!keepPaddings) {
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Restores the padding captured before setBackgroundResource, whatever padding the resource
     * drawable carries. The view must not be null.
     */
    public static void setViewBackgroundWithoutResettingPadding(View view, int backgroundId) {
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();

        view.setBackgroundResource(backgroundId);

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Holds the latest blurred capture shared by the screenshot methods. It is null before any
     * capture and after a failed one.
     */
    @Nullable
    public static Bitmap screenShot;

    public static void saveBlurredScreenshot(@NonNull FragmentActivity activity) {
        saveBlurredScreenshot(activity, false);
    }

    public static void saveBlurredScreenshot(@NonNull FragmentActivity activity, boolean fullWindow) {
        try {
            View screenView = activity.getWindow().getDecorView();
            if (!fullWindow) {
                screenView = screenView.findViewById(android.R.id.content);
            }
            if (screenView == null) {
                return;
            }
            boolean cacheEnabledBackup = screenView.isDrawingCacheEnabled();
            screenView.setDrawingCacheEnabled(true);
            // The drawing cache is copied into a new mutable ARGB_8888 bitmap before blurring. The
            // cache flag is then set back to its earlier value, and any exception clears the
            // shared bitmap.
            screenShot = screenView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            screenShot = BlurUtils.blurBitmap(activity, screenShot);
            screenView.setDrawingCacheEnabled(cacheEnabledBackup);
        } catch (Exception ignored) {
            screenShot = null;
        }
    }

    public static void setBlurredScreenshotAsBackground(@NonNull View backgroundView) {
        if (screenShot != null) {
            setViewBackgroundDrawable(backgroundView, new BitmapDrawable(backgroundView.getResources(), screenShot));
        }
    }

    public static void setLinkSpan(@NonNull TextView view, @NonNull CharSequence text, @NonNull String linkText, @NonNull ClickableSpan clickableSpan) {
        // The view gets spanned text and a LinkMovementMethod only when linkText occurs, since
        // ClickableSpan needs that method to receive taps. An existing LinkMovementMethod subclass
        // is kept.
        if (text.toString().contains(linkText)) {
            view.setText(setLinkSpan(text, linkText, clickableSpan));
            if (!(view.getMovementMethod() instanceof LinkMovementMethod)) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            view.setText(text);
        }
    }

    @NonNull
    public static CharSequence setLinkSpan(@NonNull CharSequence text, @NonNull String linkText, @NonNull ClickableSpan clickableSpan) {
        // Only the first occurrence is spanned. For "Read terms here" with linkText "terms", the
        // span covers offsets 5 to 10 and grows with text inserted at its start but not at its
        // end.
        int index = text.toString().indexOf(linkText);
        if (index != -1) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            spannableString.setSpan(clickableSpan, index, index + linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return text;
        }
    }

    public static String capitalize(String line) {
        // Null and empty input come back unchanged. Otherwise only the first char is upper-cased
        // with the default locale, so "tv guide" becomes "Tv guide".
        if (line == null || line.length() == 0)
            return line;
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }

    @SuppressWarnings("deprecation")
    public static void setTextViewAppearanceCompat(@NonNull TextView view, int textAppearanceResId) {
        // The single-argument setTextAppearance exists from API 23 onward; older versions need the
        // Context overload.
        if (Build.VERSION.SDK_INT < 23) {
            view.setTextAppearance(view.getContext(), textAppearanceResId);
        } else {
            view.setTextAppearance(textAppearanceResId);
        }
    }

    public static void setOrHideText(@Nullable TextView textView, @Nullable CharSequence text) {
        if (textView == null) {
            return;
        }

        textView.setText(text);
        // Null or empty text hides the view with GONE so it takes no layout space, but the text is
        // still set.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static int getResourceIdFromStyle (@NonNull Context context,@StyleRes int style,@AttrRes int attr){
        // Reads one attribute from the style and returns its resource id, or 0 when it is unset.
        // recycle hands the TypedArray back for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(style,new int[]{attr});
        int result = typedArray.getResourceId(0,0);
        typedArray.recycle();
        return result;
    }

    public static int getTransparentColor(@ColorInt int color,float percent){
        // percent is a fraction of full opacity that replaces the colour's own alpha, so 0.5 gives
        // round(127.5) = 128.
        return Color.argb(Math.round(255*percent), Color.red(color), Color.green(color), Color.blue(color));
    }

    @Deprecated
    public static int dipToPixels(Context context, int dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates, so 10 dp at
        // density 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

}
