/*
 * Turns text with `<s>…</s>` markers into a spannable in which each marked run is drawn faded and
 * crossed by a diagonal line with a faint shadow line. `install` parses the markers and attaches
 * one span per marked run. The text layout then calls `getSize` to reserve width for each run and
 * `draw` to paint it.
 */
package com.galvarix.megafon.tv.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.utils.ResHelper;

public class DiscountPriceSpan extends ReplacementSpan {

    public static final float STRIKE_WIDTH = ResHelper.getDimension(R.dimen.discount_strike_width);
    public static final float SHADOW_WIDTH = ResHelper.getDimension(R.dimen.discount_strike_shadow_width);

    /**
     * Scans for "<s>" and then for the next "</s>". Text outside the tags is copied as is, and
     * text between them is copied without the tags and covered by a new span. For example,
     * "a<s>99</s>b" gives "a99b" with the span on indices 1 to 3. An opening tag with no closing
     * tag stops the loop, and the rest, tag included, is appended literally.
     */
    public static SpannableStringBuilder install(String html) {
        int start = 0;
        SpannableStringBuilder result = new SpannableStringBuilder();

        while (true) {
            int sBeg = html.indexOf("<s>", start);
            if (sBeg == -1) break;
            int sEnd = html.indexOf("</s>", sBeg);
            if (sEnd == -1) break;
            result.append(html.substring(start, sBeg));
            int strikedTxtBeg = result.length();
            // Skips the three characters of "<s>".
            sBeg += 3;
            result.append(html.substring(sBeg, sEnd));
            result.setSpan(new DiscountPriceSpan(), strikedTxtBeg, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Resumes after the four characters of "</s>".
            start = sEnd + 4;
        }

        result.append(html.substring(start));

        return result;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        // Reserves exactly the rounded-up width of the plain text, so the run takes the same room
        // as unstyled text; `fm` is left untouched.
        return (int) Math.ceil(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // The paint is shared with the rest of the layout, so its alpha and colour are saved here
        // and restored before the final line.
        int alpha = paint.getAlpha();
        int color = paint.getColor();
        // The text is faded to 60% of the current alpha, for example 255 becomes 153.
        paint.setAlpha((int) (alpha * 0.6f));
        canvas.drawText(text, start, end, x, y, paint);

        int w = (int) Math.ceil(paint.measureText(text, start, end));

        // Diagonal strike from the top-left to the bottom-right of the text, with a shadow line below it
        paint.setColor(0xff000000);
        // Black at alpha 25 of 255 makes the shadow line faint.
        paint.setAlpha(25);
        paint.setStrokeWidth(STRIKE_WIDTH);
        // `ascent()` is negative, so `y + ascent` is the top of the glyphs; the shadow line runs
        // parallel to the strike, shifted down by `SHADOW_WIDTH`.
        float cY = y + paint.ascent() + SHADOW_WIDTH;
        float cX = x + w;
        canvas.drawLine(x, cY, cX, y + SHADOW_WIDTH, paint);

        // Colour is restored before alpha because `setColor` also overwrites alpha.
        paint.setColor(color);
        paint.setAlpha(alpha);
        cY = y + paint.ascent();
        canvas.drawLine(x, cY, cX, y, paint);
    }
}
