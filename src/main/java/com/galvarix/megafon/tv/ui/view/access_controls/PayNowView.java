/*
 * Shows a payment prompt with a header, a body text and an optional action button, all filled from
 * a PayNowInfo. The constructor inflates the layout, and the other methods find their views in it
 * by id. Callers bind a model and attach a click listener to the same button that getButton
 * returns.
 */
package com.galvarix.megafon.tv.ui.view.access_controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.GeneralButton;
import com.galvarix.megafon.tv.model.entity.purchases.PayNowInfo;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;

public class PayNowView extends FrameLayout {

    public PayNowView(Context context) {
        this(context, null);
    }

    public PayNowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayNowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PayNowView);

        // Styleable index 0 picks the layout to inflate, falling back to view_pay_now. Any layout
        // used here must contain textHeader, textBody and btnAction, because the other methods
        // look these ids up and use the results without a null check.
        int layoutId = array.getResourceId(0, R.layout.view_pay_now);
        LayoutInflater.from(context).inflate(layoutId, this, true);

        array.recycle();
    }

    public void bindToModel(PayNowInfo model) {
        ((TextView) findViewById(R.id.textHeader)).setText(model.getTitle());
        ((TextView) findViewById(R.id.textBody)).setText(model.getSubtitle());

        ButtonWithProgress button = getButton();
        GeneralButton btnCharacteristics = model.getButton();

        // With no button in the model, the button is hidden. Otherwise it is shown and styled, and
        // it is disabled when its action is none, so it can be visible yet not clickable.
        if (btnCharacteristics == null) {
            button.setVisibility(GONE);
        } else {
            button.setVisibility(VISIBLE);
            button.setButtonType(btnCharacteristics.getType());
            button.setButtonIcon(btnCharacteristics.getIcon());
            button.setButtonText(btnCharacteristics.getText());
            button.setEnabled(btnCharacteristics.getAction() != GeneralButton.Action.none);
        }
    }

    public void setButtonClickListener(View.OnClickListener clickListener) {
        getButton().setOnClickListener(clickListener);
    }

    public ButtonWithProgress getButton() {
        return (ButtonWithProgress) findViewById(R.id.btnAction);
    }
}
