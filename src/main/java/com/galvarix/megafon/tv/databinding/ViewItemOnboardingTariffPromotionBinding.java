/*
 * Declares the five views of view_item_onboarding_tariff_promotion as final fields that a subclass
 * fills once through the constructor and that callers read directly.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_onboarding_tariff_promotion: the views its users read, set once by the Impl.
 */
public abstract class ViewItemOnboardingTariffPromotionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageOwned;
    public final android.widget.ImageView imageTile;
    public final android.widget.TextView textPackageContent;
    public final android.widget.TextView textPackagePayment;
    public final android.widget.TextView textTitle;

    /**
     * Views are taken in this fixed order (imageOwned, imageTile, textPackageContent,
     * textPackagePayment, textTitle), so a subclass must pass them in parameter order, not in
     * id-table order.
     */
    public ViewItemOnboardingTariffPromotionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageOwned
        , android.widget.ImageView imageTile
        , android.widget.TextView textPackageContent
        , android.widget.TextView textPackagePayment
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOwned = imageOwned;
        this.imageTile = imageTile;
        this.textPackageContent = textPackageContent;
        this.textPackagePayment = textPackagePayment;
        this.textTitle = textTitle;
    }
}
