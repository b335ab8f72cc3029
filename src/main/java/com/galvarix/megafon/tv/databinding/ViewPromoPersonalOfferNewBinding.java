/*
 * Holds final references to the five views of the new personal-offer promo layout:
 * imageGradientAnimation as a plain View, the ImageView imageIcon, the ConstraintLayout
 * layoutButton, the RoundCornerFrameLayout layoutRoot and the AppCompatTextView textPromo. The
 * constructor forwards the component, root and observed-field count to ViewDataBinding and stores
 * each view, so callers can use them without searching by id.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewPromoPersonalOfferNewBinding extends androidx.databinding.ViewDataBinding {
    public ViewPromoPersonalOfferNewBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View imageGradientAnimation
        , android.widget.ImageView imageIcon
        , androidx.constraintlayout.widget.ConstraintLayout layoutButton
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutRoot
        , androidx.appcompat.widget.AppCompatTextView textPromo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageGradientAnimation = imageGradientAnimation;
        this.imageIcon = imageIcon;
        this.layoutButton = layoutButton;
        this.layoutRoot = layoutRoot;
        this.textPromo = textPromo;
    }
    public final android.view.View imageGradientAnimation;
    public final android.widget.ImageView imageIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutButton;
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutRoot;
    public final androidx.appcompat.widget.AppCompatTextView textPromo;
}
