package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_horizontal_divider_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemHorizontalDividerAdapterBinding extends androidx.databinding.ViewDataBinding {


    public ItemHorizontalDividerAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
