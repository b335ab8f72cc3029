/*
 * Holds final references to three views of the small personal-offer promo layout: imageArrow, the
 * PromoPersonalOfferIconView imageIcon and textPromo. The constructor forwards the component, root
 * and observed-field count to ViewDataBinding, then stores each view for callers to use directly.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewPromoPersonalOfferSmallBinding extends androidx.databinding.ViewDataBinding {
    public ViewPromoPersonalOfferSmallBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageArrow
        , com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferIconView imageIcon
        , android.widget.TextView textPromo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageArrow = imageArrow;
        this.imageIcon = imageIcon;
        this.textPromo = textPromo;
    }
    public final android.widget.ImageView imageArrow;
    public final com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferIconView imageIcon;
    public final android.widget.TextView textPromo;
}
