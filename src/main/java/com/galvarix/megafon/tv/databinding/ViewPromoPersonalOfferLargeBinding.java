/*
 * Holds final references to the four views of the large personal-offer promo layout: the arrow
 * ImageView, the PromoPersonalOfferIconView icon, the ConstraintLayout layoutPromoRoot and the
 * promo text. The constructor passes the component, root and observed-field count to
 * ViewDataBinding and then stores the views for direct access.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewPromoPersonalOfferLargeBinding extends androidx.databinding.ViewDataBinding {
    public ViewPromoPersonalOfferLargeBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView imageArrow
        , com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferIconView imageIcon
        , androidx.constraintlayout.widget.ConstraintLayout layoutPromoRoot
        , android.widget.TextView textPromo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageArrow = imageArrow;
        this.imageIcon = imageIcon;
        this.layoutPromoRoot = layoutPromoRoot;
        this.textPromo = textPromo;
    }
    public final android.widget.ImageView imageArrow;
    public final com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferIconView imageIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutPromoRoot;
    public final android.widget.TextView textPromo;
}
