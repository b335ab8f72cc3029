package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_filter_sort: the views its users read, set once by the Impl.
 */
public abstract class ViewItemFilterSortBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.button.MaterialButton buttonFilterItem;

    public ViewItemFilterSortBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonFilterItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFilterItem = buttonFilterItem;
    }
}
