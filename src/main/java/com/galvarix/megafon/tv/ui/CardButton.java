/*
 * Button view built from an inflated card layout, a clickable inner view and a caption.
 * Construction reads the style, caption and optional caption color from XML attributes. applyStyle
 * then maps the chosen Style to background, text color, card color and elevation resources, and it
 * runs again whenever the style or enabled state changes. In the layout editor, colors come
 * straight from Resources and an empty caption gets placeholder text. At runtime, colors go
 * through ResHelper and the caption color override is honored.
 */
package com.galvarix.megafon.tv.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.utils.Log;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.galvarix.megafon.tv.utils.UIUtils;

/**
 * Переиспользуемый layout для префабов кнопок
 *
 */
public class CardButton extends FrameLayout {

    public View button;
    public TextView textButtonCaption;
    public CardView card;
    /**
     * init replaces this with the attribute value, which defaults to VIOLET, so GRAY_BORDER only
     * matters before init.
     */
    public Style style = Style.GRAY_BORDER;
    /**
     * Color resource id for the caption. 0 means the style's text color list is used.
     */
    public int captionColorOverride = 0;

    public CardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Inflated without attaching so the CardView itself is returned, and it is then added
        // explicitly.
        card = (CardView) LayoutInflater.from(getContext()).inflate(R.layout.btn_access_content, this, false);
        button = (View) card.findViewById(R.id.button);
        textButtonCaption = (TextView) card.findViewById(R.id.textButtonCaption);
        addView(card);

        // Indexes 0, 1 and 2 below are read by position in the CardButton styleable array as
        // caption color, caption and style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardButton);
        style = Style.getFromTypedArray(a);
        String caption = a.getString(1);
        if (caption == null && isInEditMode())
            caption = "Купить за 300Р";
        setCaption(caption);
        // Read after setCaption but before applyStyle, which is where it takes effect.
        captionColorOverride = a.getResourceId(0, 0);
        a.recycle();

        if (!isInEditMode() && Config.DEBUG_MODE) {
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.tag(this);
                    new StringBuilder().append("[onFocusChange] ")
                            .append(textButtonCaption.getText()).append(": ").append(hasFocus);
                }
            });
        }

        // Focusable so it can be reached by key navigation. setEnabled later ties focus to the
        // enabled state.
        setFocusable(true);
        applyStyle();
    }

    public void setCaption(CharSequence caption) {
        setCaption(caption, 0);
    }

    public void setCaption(int captionRes) {
        setCaption(captionRes, 0);
    }

    public void setCaption(int captionRes, int iconRes) {
        setCaption(getResources().getString(captionRes), iconRes);
    }

    public void setCaption(CharSequence caption, int iconRes) {
        textButtonCaption.setText(caption);
        // iconRes becomes the left compound drawable, and 0 shows no icon.
        textButtonCaption.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    private void setCaptionGravity(int gravity) {
        // Applied only when the caption sits directly in a FrameLayout. Other parents are left
        // alone.
        if (textButtonCaption.getLayoutParams() instanceof FrameLayout.LayoutParams)
            ((FrameLayout.LayoutParams) textButtonCaption.getLayoutParams()).gravity = gravity;
    }

    public void setCaptionSize(int textSizeRes) {
        // The resource is an integer, which setTextSize treats as sp.
        textButtonCaption.setTextSize(getContext().getResources().getInteger(textSizeRes));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled buttons also stop taking focus.
        setFocusable(enabled);
        applyStyle();
    }

    public void setStyle(Style style) {
        this.style = style;
        applyStyle();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public final void applyStyle() {
        button.setBackgroundResource(style.getBtnBackgroundDrawable());
        if (isInEditMode()) {
            textButtonCaption.setTextColor(getContext().getResources().getColorStateList(style.getBtnTextColor()));
            card.setCardBackgroundColor(getContext().getResources().getColorStateList(style.getCardBackgroundColor()));
        } else {
            if (captionColorOverride != 0) {
                textButtonCaption.setTextColor(ResHelper.getColor(captionColorOverride, getContext()));
            } else {
                textButtonCaption.setTextColor(ResHelper.getColorStateList(style.getBtnTextColor(), getContext()));
            }
            card.setCardBackgroundColor(ResHelper.getColorStateList(style.getCardBackgroundColor(), getContext()));
        }
        card.setCardElevation(style.getElevation(getContext()));
        // Clears this frame's own background while keeping its padding, so only the card shows.
        UIUtils.setViewBackgroundWithoutResettingPadding(this, R.color.transparent);
        setCaptionGravity(Gravity.CENTER);
    }

    public enum Style {
        GREEN(R.drawable.selectable_item_background, R.color.sel_text_white, R.color.sel_btn_grn, R.dimen.card_btn_elevation),
        VIOLET(R.drawable.selectable_item_background, R.color.sel_text_white, R.color.sel_btn_violet, R.dimen.card_btn_elevation),
        GRAY_BORDER(R.drawable.sel_btn_border_gray, R.color.sel_text_gray_dark, R.color.transparent, 0),
        TRANSPARENT(R.drawable.sel_white_border, R.color.white, R.color.transparent, 0);

        public int btnBackgroundDrawable;
        public int btnTextColor;
        public int cardBackgroundColor;
        public int elevationRes;

        Style(int btnBackgroundDrawable, int btnTextColor, int cardBackgroundColor, int elevationRes) {
            this.btnBackgroundDrawable = btnBackgroundDrawable;
            this.btnTextColor = btnTextColor;
            this.cardBackgroundColor = cardBackgroundColor;
            this.elevationRes = elevationRes;
        }

        public static Style getFromTypedArray(TypedArray a) {
            // A missing attribute gives VIOLET, and an index past the last constant also falls
            // back to it. For example, 2 gives GRAY_BORDER and 7 gives VIOLET.
            int styleInt = a.getInt(2, VIOLET.ordinal());
            return styleInt < values().length ? values()[styleInt] : VIOLET;
        }

        public int getBtnBackgroundDrawable() {
            return btnBackgroundDrawable;
        }

        public int getCardBackgroundColor() {
            return cardBackgroundColor;
        }

        public float getElevation(Context context) {
            // A zero resource id means no elevation, and no dimension lookup is made.
            return elevationRes != 0 ? context.getResources().getDimension(elevationRes) : 0;
        }

        public int getBtnTextColor() {
            return btnTextColor;
        }
    }

}
