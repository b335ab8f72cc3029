package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_filter: the views its users read, set once by the Impl.
 */
public abstract class ViewItemFilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonFilterItem;

    public ViewItemFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonFilterItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFilterItem = buttonFilterItem;
    }
}
