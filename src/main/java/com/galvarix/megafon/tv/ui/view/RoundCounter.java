/*
 * Inflates a small counter layout into itself and shows an integer in its text view.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;

public class RoundCounter extends FrameLayout {

    public RoundCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_round_counter, this, true);
    }

    /**
     * The text view is looked up on every call. The value is shown in plain decimal, so 0 appears
     * as "0" and -3 as "-3".
     */
    public void setCount(int count) {
        TextView textView = findViewById(R.id.textview_count);
        textView.setText(String.valueOf(count));
    }
}
