/*
 * An offer-acceptance block with a check box and a tappable description that opens the offer page.
 * The description comes from XML, with a default string when it is missing. The block passes its
 * checked state and listener through to the inner check box.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ItemDialogOfferGroupBinding;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

public class OfferCheckBox extends FrameLayout {
    public final ItemDialogOfferGroupBinding binding;

    /**
     * A null or empty value makes the description link open Config.EULA_URL.
     */
    public String mOfferUrl;

    public OfferCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewKt.bindingInflate(this, R.layout.item_dialog_offer_group);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OfferCheckBox, defStyleAttr, 0);

        // Index 0 of the OfferCheckBox styleable.
        CharSequence descriptionText = a.getText(0);
        if (TextUtils.isEmpty(descriptionText)) {
            // NOTE: try to set default description
            descriptionText = context.getString(R.string.auth_check_description);
        }
        binding.textDescription.setText(descriptionText);

        a.recycle();

        binding.textDescription.setOnClickListener(v -> {
            // The URL is chosen at tap time, so a setOfferUrl call after construction still takes
            // effect.
            String offerUrl = !TextUtils.isEmpty(mOfferUrl) ? mOfferUrl : Config.EULA_URL;
            AppUtils.openUrl(getContext(), offerUrl);
        });
    }

    public void setOfferUrl(String offerUrl) {
        this.mOfferUrl = offerUrl;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener goes on the inner check box, so setChecked also triggers it when the state
        // changes.
        binding.checkAcceptOffer.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return binding.checkAcceptOffer.isChecked();
    }

    public void setChecked(boolean isChecked) {
        binding.checkAcceptOffer.setChecked(isChecked);
    }
}
