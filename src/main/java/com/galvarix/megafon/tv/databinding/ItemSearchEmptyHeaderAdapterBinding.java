package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_search_empty_header_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemSearchEmptyHeaderAdapterBinding extends androidx.databinding.ViewDataBinding {


    public ItemSearchEmptyHeaderAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
