/*
 * Clickable text span painted in the blue color resource without an underline. Subclasses supply
 * only the click handler.
 */
package com.galvarix.megafon.tv.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.utils.ResHelper;

public abstract class CustomClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ResHelper.getColor(R.color.blue));
        ds.setUnderlineText(false);
    }
}
