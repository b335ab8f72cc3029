package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_personal_offer_poster_details: the views its users read, set once by the Impl.
 */
public abstract class ViewItemPersonalOfferPosterDetailsBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView image;
    public final android.widget.TextView textTitle;

    public ViewItemPersonalOfferPosterDetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView image
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.textTitle = textTitle;
    }
}
