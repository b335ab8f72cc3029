/*
 * Debug settings row with a title, a subtitle and a checkbox, set up from XML attributes. The
 * subtitle follows the checked state. It comes from a fixed pair of attribute texts when either
 * one is given, and otherwise from the listener's getSubtitle. Each checkbox change goes first to
 * the single stored listener and then updates the subtitle. setEnabled passes the enabled state
 * down to the checkbox as well.
 */
package com.galvarix.megafon.tv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.WidgetCheckboxDebugSettingBinding;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

public class CheckboxDebugSetting extends FrameLayout {

    public final WidgetCheckboxDebugSettingBinding binding;
    public OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Slot 0 holds the unchecked text and slot 1 the checked text. The array stays null when both
     * attributes are empty.
     */
    public CharSequence[] mSubtitles;

    public CheckboxDebugSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckboxDebugSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = (WidgetCheckboxDebugSettingBinding) ViewKt.bindingInflate(this, R.layout.widget_checkbox_debug_setting);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckboxDebugSetting);

        // Styleable entries are read by position: 3 is the title, 2 the unchecked subtitle, 1 the
        // checked subtitle and 0 the initial checked state.
        CharSequence title = array.getText(3);
        binding.textTitle.setText(title);

        CharSequence uncheckedSubtitle = array.getText(2);
        CharSequence checkedSubtitle = array.getText(1);
        // The array is made if either text is set, so the other slot may hold null. setSubtitle
        // then hides the subtitle. For example, with only a checked text "On", the subtitle is
        // hidden while unchecked and shows "On" while checked.
        if (!TextUtils.isEmpty(checkedSubtitle) || !TextUtils.isEmpty(uncheckedSubtitle)) {
            mSubtitles = new CharSequence[2];
            mSubtitles[0] = uncheckedSubtitle;
            mSubtitles[1] = checkedSubtitle;
        }

        boolean checked = array.getBoolean(0, false);
        // The initial state is applied before the change listener is attached, so no callback
        // fires for it. The subtitle is therefore set by hand just below.
        binding.checkbox.setChecked(checked);

        if (mSubtitles != null) {
            setSubtitle(mSubtitles[checked ? 1 : 0]);
        } else {
            setSubtitle(null);
        }

        binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }

                if (mSubtitles != null) {
                    setSubtitle(mSubtitles[isChecked ? 1 : 0]);
                } else if (mOnCheckedChangeListener != null) {
                    setSubtitle(mOnCheckedChangeListener.getSubtitle(isChecked));
                }
            }
        });

        array.recycle();
    }

    public void setTitle(CharSequence title) {
        binding.textTitle.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        // A null or empty text hides the subtitle view instead of leaving a blank line.
        binding.textSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        binding.textSubtitle.setText(subtitle);
    }

    public void setChecked(boolean checked) {
        // CompoundButton fires its listener only when the value actually changes, so this updates
        // the subtitle and notifies the listener only on a real change.
        binding.checkbox.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.checkbox.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        // Replaces any earlier listener, since only one is kept. Passing null stops both
        // notifications and listener-provided subtitles.
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The wrapper keeps the default getSubtitle, so without attribute subtitles a change hides
        // the subtitle.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * Subclasses must handle changes and can override getSubtitle to supply state-dependent text.
     */
    abstract public static class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked);

        @Nullable public CharSequence getSubtitle(boolean isChecked) {
            return null;
        }
    }
}
