package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_dialog_offer_group: the views its users read, set once by the Impl.
 */
public abstract class ItemDialogOfferGroupBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.SwitchCompat checkAcceptOffer;
    public final android.widget.TextView textDescription;

    public ItemDialogOfferGroupBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.SwitchCompat checkAcceptOffer
        , android.widget.TextView textDescription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkAcceptOffer = checkAcceptOffer;
        this.textDescription = textDescription;
    }
}
