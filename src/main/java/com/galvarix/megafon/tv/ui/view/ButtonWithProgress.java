/*
 * A button drawn inside a FrameLayout that can swap its inner action button for a progress
 * indicator. The constructor reads styled attributes for size, background, text appearance and
 * text. setButtonType and setButtonIcon later restyle the button from a GeneralButton model, using
 * a separate mapping when the Yota feature is on. A text appearance style drives both the text
 * look and the compound drawables, including whether an inline progress view is shown. Clicks, the
 * enabled state and tags are forwarded to the inner button group, not the frame.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewProgressButtonBinding;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.UIUtils;

public class ButtonWithProgress extends FrameLayout {
    private final ViewProgressButtonBinding binding;

    /**
     * Holds the last type passed to setButtonType, and is null until that is called.
     */
    public GeneralButton.Type buttonType;

    public ButtonWithProgress(Context context) {
        this(context, null);
    }

    public ButtonWithProgress(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonWithProgressStyle);
    }

    public ButtonWithProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_progress_button, ButtonWithProgress.this, true);

        // load attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithProgress, defStyle, R.style.Widget_Button);
        // Styleable entries are read by index. Any one that is not set falls back to 0, so there
        // is no minimum size and no resource.
        getActionButton().setMinimumWidth(a.getDimensionPixelSize(2, 0));
        getActionButton().setMinimumHeight(a.getDimensionPixelSize(3, 0));

        setButtonBackground(a.getDrawable(1));
        setButtonTextAppearance(a.getResourceId(0, 0));
        setButtonText(a.getText(4));
        a.recycle();

        // The frame's own background is cleared so only the inner button group draws one.
        setBackgroundResource(0);
        // The button starts in the normal state: the action button is visible and the progress
        // indicator is gone.
        setShowProgress(false);
    }

    public void setButtonBackground(Drawable background) {
        // Applies the drawable while keeping the button's padding as is.
        UIUtils.setViewBackgroundDrawable(getActionButton(), background, false);
    }

    public void setButtonBackground(int bgRes) {
        // Applies the resource while keeping the button's padding as is.
        UIUtils.setViewBackgroundWithoutResettingPadding(getActionButton(), bgRes);
    }

    public String getButtonText() {
        return getButtonTextView().getText().toString();
    }

    public void setButtonText(CharSequence text) {
        getButtonTextView().setText(text);
    }


    /**
     * Applying an appearance also resets the compound drawables and the inline progress from the
     * same style. Any icon set earlier is therefore replaced.
     */
    public void setButtonTextAppearance(int textAppearanceId) {
        UIUtils.setTextViewAppearanceCompat(getButtonTextView(), textAppearanceId);
        // setup text drawables as well
        setButtonTextDrawables(textAppearanceId);
    }

    /**
     * Each drawable edge, the drawable padding and the bwpCompoundProgress flag are read from the
     * given style resource. The inline progress view toggled here is separate from the progress
     * view used by setShowProgress.
     */
    public void setButtonTextDrawables(int textAppearanceId) {
        // Apply drawables from the style definition.
        getButtonTextView().setCompoundDrawablesWithIntrinsicBounds(
                UIUtils.getResourceIdFromStyle(getContext(), textAppearanceId, android.R.attr.drawableLeft),
                UIUtils.getResourceIdFromStyle(getContext(), textAppearanceId, android.R.attr.drawableTop),
                UIUtils.getResourceIdFromStyle(getContext(), textAppearanceId, android.R.attr.drawableRight),
                UIUtils.getResourceIdFromStyle(getContext(), textAppearanceId, android.R.attr.drawableBottom));
        getButtonTextView().setCompoundDrawablePadding(ResHelper.getDimensionFromStyle(getContext(), textAppearanceId, android.R.attr.drawablePadding));

        // progress availability
        boolean showProgressAsTextDrawable = ResHelper.getBooleanFromStyle(getContext(), textAppearanceId, R.attr.bwpCompoundProgress);
        binding.bwpActionButtonProgress.setVisibility(showProgressAsTextDrawable ? VISIBLE : GONE);
    }

    /**
     * A click is first delegated to the inner button. The frame's own performClick runs only when
     * the inner one returns false, which View does when no listener is attached.
     */
    @Override
    public boolean performClick() {
        boolean result = getActionButton().performClick();
        if (!result) {
            return super.performClick();
        }

        return result;
    }

    /**
     * The listener is attached to the inner button group, so the View passed to it is that group
     * and carries any tag set through setButtonTag.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        getActionButton().setOnClickListener(l);
    }

    /**
     * Both the frame and the inner button are updated, because the inner button is the one that
     * receives clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getActionButton().setEnabled(enabled);
    }

    public void setShowProgress(boolean showProgress) {
        // INVISIBLE rather than GONE keeps the action button's space, so the frame does not shrink
        // while the progress view shows in its place.
        getActionButton().setVisibility(showProgress ? INVISIBLE : VISIBLE);
        binding.progress.setVisibility(showProgress ? VISIBLE : GONE);
    }

    public void setButtonType(GeneralButton.Type type) {
        this.buttonType = type;

        // The feature flag is checked on every call, and the Yota mapping replaces the default one
        // entirely.
        if (AppInstance.getFeatures().isYota()) {
            setButtonTypeForYota(type);
            return;
        }

        // The type must be non-null, because a switch on a null enum throws NullPointerException.
        // goto and free share the green style, and any type not listed falls to the plain
        // selectable background.
        switch (type) {
            case button_goto:
            case button_free:
                setButtonBackground(R.drawable.sel_btn_green_rounded_4dp);
                setButtonTextAppearance(R.style.TextAppearance_AccessButton_Default);
                break;
            case button_charge:
                setButtonBackground(R.drawable.sel_btn_violet_rounded_4dp);
                setButtonTextAppearance(R.style.TextAppearance_AccessButton_Default);
                break;
            case button_other:
                setButtonBackground(R.drawable.sel_btn_border_gray);
                setButtonTextAppearance(R.style.TextAppearance_AccessButton_Border);
                break;
            case button_decline:
                setButtonBackground(R.drawable.sel_btn_border_gray_dark);
                setButtonTextAppearance(R.style.TextAppearance_AccessButton_DeclineOffer);
                break;
            default:
                setButtonBackground(R.drawable.selectable_item_background);
                setButtonTextAppearance(R.style.TextAppearance_AccessButton_Border);
                break;
        }
    }

    private TextView getButtonTextView() {
        return binding.bwpActionButtonText;
    }

    private View getActionButton() {
        return binding.bwpActionButtonGroup;
    }

    /**
     * goto, free and charge get the active style, other and decline get the secondary style, and
     * highlighted_text and any unlisted type also get the active style.
     */
    private void setButtonTypeForYota(GeneralButton.Type type) {
        switch (type) {
            case button_goto:
            case button_free:
            case button_charge:
                setButtonBackground(R.drawable.sel_btn_yota_active1_action);
                setButtonTextAppearance(R.style.TextAppearance_Button_YotaActive);
                break;
            case button_other:
            case button_decline:
                setButtonBackground(R.drawable.sel_btn_yota_secondary_action);
                setButtonTextAppearance(R.style.TextAppearance_Button_YotaSecondary);
                break;
            case highlighted_text:
            default:
                setButtonBackground(R.drawable.sel_btn_yota_active1_action);
                setButtonTextAppearance(R.style.TextAppearance_Button_YotaActive);
                break;
        }

    }

    /**
     * Only the compound drawables and the inline progress flag change here. The text appearance
     * set by setButtonType stays as it is, and an unlisted icon maps to the None style.
     */
    public void setButtonIcon(GeneralButton.Icon icon) {
        int drawableStyle;
        switch(icon) {
            case progress:
                drawableStyle = R.style.Decor_ButtonIcon_Progress;
                break;
            case gift:
                drawableStyle = R.style.Decor_ButtonIcon_Gift;
                break;
            case watch:
                drawableStyle = R.style.Decor_ButtonIcon_Watch;
                break;
            default:
                drawableStyle = R.style.Decor_ButtonIcon_None;
        }
        setButtonTextDrawables(drawableStyle);
    }

    public void setMaxLines(int maxLines){
        getButtonTextView().setMaxLines(maxLines);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt){
        getButtonTextView().setEllipsize(truncateAt);
    }

    /**
     * The order matters. setButtonType applies a text appearance that resets the drawables, so
     * setButtonIcon must come after it or the icon would be overwritten.
     */
    public void setButton(GeneralButton button){
        setButtonText(button.getText());
        setButtonType(button.getType());
        setButtonIcon(button.getIcon());
    }

    /**
     * The tag goes on the inner button group, which is the view the click listener receives.
     */
    public void setButtonTag(Object tag){
        getActionButton().setTag(tag);
    }

    public GeneralButton.Type getButtonType() {
        return buttonType;
    }
}
