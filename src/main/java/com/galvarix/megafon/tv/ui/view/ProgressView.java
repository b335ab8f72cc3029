/*
 * Indeterminate progress popup with an optional message line. At construction the XML attributes
 * supply the message and a text appearance. setMessage collapses the text view whenever there is
 * nothing to show.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.IndeterminateProgressPopupBinding;
import com.galvarix.megafon.tv.utils.UIUtils;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

public class ProgressView extends FrameLayout {

    public final IndeterminateProgressPopupBinding binding;

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewKt.bindingInflate(this, R.layout.indeterminate_progress_popup);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);

            // Attribute index 0 is the message. When it is absent, getString returns null, and
            // setMessage then hides the text.
            setMessage(ta.getString(0));

            // A resource id of 0 means no appearance was given, so the text keeps the style from
            // the layout.
            int appearance = ta.getResourceId(1, 0);
            if (appearance != 0) {
                UIUtils.setTextViewAppearanceCompat(binding.text1, appearance);
            }
            // The TypedArray must be recycled after the last read so it can be reused.
            ta.recycle();
        }
    }

    public void setMessage(String text) {
        // Null and "" are treated the same way: the text is collapsed (GONE), not just made
        // invisible.
        if (TextUtils.isEmpty(text)) {
            binding.text1.setVisibility(View.GONE);
        } else {
            binding.text1.setText(text);
            binding.text1.setVisibility(View.VISIBLE);
        }
    }
}
