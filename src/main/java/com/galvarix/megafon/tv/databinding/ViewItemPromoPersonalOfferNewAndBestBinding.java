/*
 * Declares the views of a promo offer item: a FrameLayout container, a PromoPersonalOfferView, and
 * a left and a right view. A concrete subclass locates these views and passes them in. The
 * constructor hands the root and local field count to ViewDataBinding and keeps each view in a
 * final field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemPromoPersonalOfferNewAndBestBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout layoutContainer;

    @NonNull
    public final com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView viewPromoPersonalOffer;

    @NonNull
    public final android.view.View viewWingLeft;

    @NonNull
    public final android.view.View viewWingRight;

    public ViewItemPromoPersonalOfferNewAndBestBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout layoutContainer
        , com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView viewPromoPersonalOffer
        , android.view.View viewWingLeft
        , android.view.View viewWingRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.viewPromoPersonalOffer = viewPromoPersonalOffer;
        this.viewWingLeft = viewWingLeft;
        this.viewWingRight = viewWingRight;
    }
}
