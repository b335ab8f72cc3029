package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_loader: the views its users read, set once by the Impl.
 */
public abstract class ViewItemLoaderBinding extends androidx.databinding.ViewDataBinding {


    public ViewItemLoaderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
