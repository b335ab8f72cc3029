package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_purchase_option: the views its users read, set once by the Impl.
 */
public abstract class ItemPurchaseOptionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textBottom;
    public final android.widget.TextView textTitle;

    public ItemPurchaseOptionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textBottom
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textBottom = textBottom;
        this.textTitle = textTitle;
    }
}
