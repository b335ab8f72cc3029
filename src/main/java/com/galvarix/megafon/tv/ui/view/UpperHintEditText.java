/*
 * Text input with a floating label above it and a clear button. init inflates the layout, applies
 * the styles from XML attributes, and wires focus, text and click listeners. Every text change
 * updates the clear button and the hints. While the field is empty, the hint shows inside it; once
 * text is entered, the inside hint clears and the label above appears. Error and correctness
 * states are shown through the activated, enabled and selected states.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.utils.UIUtils;

public class UpperHintEditText extends FrameLayout {

    public TextView mHintView;
    public EditText mEditTextView;
    public TextView mBtnClear;

    public int mEditHintResId;
    public int mFloatingHintResId;

    public final View.OnFocusChangeListener mInternalFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            updateHint();
        }
    };

    public UpperHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {

        FrameLayout.inflate(getContext(), R.layout.upper_hint_edittext, this);

        // Adding 0.5 before the int cast rounds to the nearest pixel: 16.4 becomes 16 and 16.6
        // becomes 17.
        int margin = (int) (getResources().getDimension(R.dimen.standard_margin) + 0.5f); // round
        setPadding(margin, 0, margin, 0);

        mHintView = findViewById(R.id.hint);
        mEditTextView = findViewById(R.id.text);
        mBtnClear = findViewById(R.id.btnClear);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.UpperHintEditText);
            mEditHintResId = ta.getResourceId(2, 0);
            // When no floating hint attribute is given, the label reuses the inside hint.
            mFloatingHintResId =
                    ta.hasValue(1)
                            ? ta.getResourceId(1, 0)
                            : mEditHintResId;

            // The style supplies both the text appearance and the background of the input field.
            // The background is applied without resetting padding.
            int styleTextView = ta.getResourceId(4, 0);
            if (styleTextView != 0) {
                UIUtils.setTextViewAppearanceCompat(mEditTextView, styleTextView);
                UIUtils.setViewBackgroundWithoutResettingPadding(mEditTextView,
                        UIUtils.getResourceIdFromStyle(getContext(), styleTextView, android.R.attr.background));
            }

            int hint_style = ta.getResourceId(3, 0);
            if (hint_style != 0) {
                UIUtils.setTextViewAppearanceCompat(mHintView, hint_style);
            }

            int btnClearStyle = ta.getResourceId(0, 0);
            if (btnClearStyle != 0) {
                // Index 1 of the ImageButton style is the clear icon and index 0 is its
                // background. A style with no icon disables the clear button for good.
                TypedArray taBtn = getContext().obtainStyledAttributes(btnClearStyle, R.styleable.ImageButton);
                int resId = taBtn.getResourceId(1, 0);
                if (resId != 0) {
                    mBtnClear.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
                    UIUtils.setViewBackgroundWithoutResettingPadding(mBtnClear, taBtn.
                            getResourceId(0, 0));
                } else {
                    disableClearButton();
                }
                taBtn.recycle();
            }

            ta.recycle();
        }

        // The tag comes from android:tag in XML. Login and password fields get fixed ids so other
        // code can find their inner EditText by those ids.
        String tag = (String) getTag();
        if ("login".equals(tag)) {
            mEditTextView.setId(R.id.edittext_login);
        } else if ("password".equals(tag)) {
            mEditTextView.setId(R.id.edittext_pwd);
        }

        // setInputFocusChangeListener later replaces this listener with a wrapper that calls both
        // it and the caller's listener.
        mEditTextView.setOnFocusChangeListener(mInternalFocusChangeListener);

        mEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateClearButtonVisibility();
                updateHint();
            }
        });

        mBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, so the hints and the button
                // visibility update as well.
                mEditTextView.setText("");
            }
        });

        // updateHint runs after the defaults are set and decides from the current text whether the
        // inside hint stays.
        setDefaultHints();

        updateHint();
        updateClearButtonVisibility();
    }

    /**
     * Once set to true it is never reset, so updateClearButtonVisibility and markCorrectInput
     * leave the button alone from then on.
     */
    public boolean mClearButtonDisabled = false;

    public final void disableClearButton() {
        mBtnClear.setVisibility(View.GONE);
        mClearButtonDisabled = true;

    }

    public final void setDefaultHints() {
        mHintView.setText(mFloatingHintResId != 0 ? getResources().getText(mFloatingHintResId) : "");
        mEditTextView.setHint(mEditHintResId != 0 ? getResources().getText(mEditHintResId) : "");
    }

    public final void updateHint() {
        // Empty text makes the label INVISIBLE rather than GONE, so the layout keeps its space and
        // does not jump when text appears.
        boolean needHint = mEditTextView.getText().length() == 0;
        mHintView.setVisibility(needHint ? View.INVISIBLE : View.VISIBLE);
        mEditTextView.setHint(needHint && mEditHintResId != 0 ? getResources().getString(mEditHintResId) : "");
    }

    /**
     * A resource id of 0 restores the hints from the XML attributes.
     */
    public void setHint(int resId) {
        if (resId == 0) {
            setDefaultHints();
        } else {
            mHintView.setText(resId);
            mEditTextView.setHint(resId);
        }
        updateHint();
    }

    public void setText(final String text) {
        mEditTextView.setText(text);
    }

    public void setText(int resId) {
        mEditTextView.setText(resId);
    }

    public EditText getEditText() {
        return mEditTextView;
    }

    public final void updateClearButtonVisibility() {
        if (!mClearButtonDisabled) {
            // INVISIBLE keeps the button's space, so the text width does not change as the button
            // appears and disappears.
            mBtnClear.setVisibility((mEditTextView.getText().length() > 0) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setInputFocusChangeListener(final View.OnFocusChangeListener inputFocusChangeListener) {
        mEditTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mInternalFocusChangeListener != null) {
                    mInternalFocusChangeListener.onFocusChange(v, hasFocus);
                }

                if (inputFocusChangeListener != null) {
                    inputFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void setInputError(boolean needError) {
        boolean isEmpty = mEditTextView.getText().toString().isEmpty();
        // The error state is shown only for non-empty text. For example, setInputError(true) on an
        // empty field clears the activated state.
        boolean newActivatedState = !isEmpty && needError;
        mEditTextView.setActivated(newActivatedState);
        mHintView.setActivated(newActivatedState);
    }

    public void markCorrectInput(boolean isInputCorrect) {
        if (!mClearButtonDisabled) {
            // Correct input makes the button disabled and selected; incorrect input makes it
            // enabled and not selected. Its drawable can react to these states.
            mBtnClear.setEnabled(!isInputCorrect);
            mBtnClear.setSelected(isInputCorrect);
        }
    }
}
