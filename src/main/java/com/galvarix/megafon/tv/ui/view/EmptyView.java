/*
 * A placeholder screen built from a layout named in XML, with a default layout when none is given.
 * Callers fill in its message text view, its hint text view and its action view by id. When the
 * inflated layout lacks one of those views, the setter that needs it changes nothing.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.CardButton;
import com.galvarix.megafon.tv.utils.Log;

/**
 * Screen to display either error message or empty text,
 * with an optional hint and an action button.
 */

public class EmptyView extends FrameLayout {

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Index 0 picks the layout, and empty_view_movies is used when it is missing. Index 1 is
        // the optional message.
        int layout = a.getResourceId(0, R.layout.empty_view_movies);
        String message = a.getString(1);

        // Recycled before inflating, since only the two values read above are needed.
        a.recycle();

        // The layout is attached straight into this FrameLayout, so every findViewById below
        // searches it.
        LayoutInflater.from(context).inflate(layout, this, true);

        if (message != null) {
            setMessage(message);
        }
    }

    public void setMessage(String messageString) {
        if (messageString == null) {
            // A null message keeps the text that is already shown.
            return;
        }
        TextView messageView = (TextView) this.findViewById(R.id.textEmptyMessage);
        if (messageView != null) {
            messageView.setText(messageString);
        } else {
            Log.tag(this);
        }
    }

    public void setHint(String hintString) {
        TextView hintView = findViewById(R.id.textEmptyHint);
        if (hintView == null) {
            Log.tag(this);
            return;
        }
        // A null or empty hint hides the view instead of showing an empty line.
        if (TextUtils.isEmpty(hintString)) {
            // NOTE: on tablets the empty hint keeps its space in the layout
            hintView.setVisibility(Config.isTablet() ? INVISIBLE : GONE);
            return;
        }
        hintView.setVisibility(VISIBLE);
        hintView.setText(hintString);
    }

    public void setActionButtonStyle(CardButton.Style style, String caption) {
        // Depending on the layout, the action view is a CardButton, which gets style and caption,
        // or a plain TextView, which gets only the caption. Any other view, or no view, is left as
        // it is.
        View actionView = findViewById(R.id.btnResetFilter);
        if (actionView instanceof CardButton ) {
            CardButton actionButton = (CardButton) actionView;
            actionButton.setStyle(style);
            actionButton.setCaption(caption);
        } else if (actionView instanceof TextView) {
            TextView actionButton = (TextView) actionView;
            actionButton.setText(caption);
        }
    }

    /**
     * Order of effects: a null message keeps the old text, a null or empty hint hides the hint,
     * and the button is styled last.
     */
    public void setScreenContent(String message, String hint, CardButton.Style buttonStyle, String buttonCaption) {
        setMessage(message);
        setHint(hint);
        setActionButtonStyle(buttonStyle, buttonCaption);
    }

    public void setActionListener(OnClickListener actionListener) {
        // Uses the same action view id as setActionButtonStyle. A null listener is passed on
        // unchanged.
        View actionView = findViewById(R.id.btnResetFilter);
        if (actionView != null) {
            actionView.setOnClickListener(actionListener);
        }
    }

}
