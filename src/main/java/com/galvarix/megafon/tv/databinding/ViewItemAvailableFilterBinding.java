package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_available_filter: the views its users read, set once by the Impl.
 */
public abstract class ViewItemAvailableFilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonPurchased;

    public ViewItemAvailableFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonPurchased
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPurchased = buttonPurchased;
    }
}
