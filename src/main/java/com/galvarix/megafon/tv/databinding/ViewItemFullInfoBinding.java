package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_full_info: the views its users read, set once by the Impl.
 */
public abstract class ViewItemFullInfoBinding extends androidx.databinding.ViewDataBinding {


    public ViewItemFullInfoBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
