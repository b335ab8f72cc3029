/*
 * Loads the font once in the constructor and sets it on the paint both for drawing and for
 * measuring, so line widths are computed with the same glyphs that are drawn.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * Draws the spanned text with a font resource.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Context context, @FontRes int fontRes) {
        typeface = ResourcesCompat.getFont(context, fontRes);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // If the font came back null, the paint keeps its current typeface.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
