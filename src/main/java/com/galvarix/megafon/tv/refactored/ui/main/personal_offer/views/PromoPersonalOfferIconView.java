/*
 * Image view that picks a promo personal-offer icon by colour and size. The size comes from a
 * styleable attribute read once in the constructor. setStyle combines it with the icon style to
 * choose one of six drawables.
 */
package com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer;

public class PromoPersonalOfferIconView extends AppCompatImageView {

    public int size = 0;

    public PromoPersonalOfferIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromoPersonalOfferIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PromoPersonalOfferIconView);
        // Reads the first attribute of the PromoPersonalOfferIconView styleable, defaulting to 0.
        // A value of 0 selects the small drawables and any other value the large ones.
        size = ta.getInt(0, 0);
        ta.recycle();
    }

    public void setStyle(PromoPersonalOffer.IconStyle iconStyle) {
        // iconStyle must not be null, because a switch on a null enum throws NullPointerException.
        // yellow maps to the orange drawables, and any style other than red or yellow maps to
        // white.
        switch (iconStyle) {
            case red:
                setImageResource(size == 0 ? R.drawable.ic_promo_personal_offer_red_small : R.drawable.ic_promo_personal_offer_red_large);
                break;
            case yellow:
                setImageResource(size == 0 ? R.drawable.ic_promo_personal_offer_orange_small : R.drawable.ic_promo_personal_offer_orange_large);
                break;
            default:
                setImageResource(size == 0 ? R.drawable.ic_promo_personal_offer_white_small : R.drawable.ic_promo_personal_offer_white_large);
        }
    }
}
