package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_filter_reset: the views its users read, set once by the Impl.
 */
public abstract class ViewItemFilterResetBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonItem;

    public ViewItemFilterResetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonItem = buttonItem;
    }
}
