package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_checkout_package_tile: the views its users read, set once by the Impl.
 */
public abstract class ItemCheckoutPackageTileBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageTile;

    public ItemCheckoutPackageTileBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageTile
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTile = imageTile;
    }
}
