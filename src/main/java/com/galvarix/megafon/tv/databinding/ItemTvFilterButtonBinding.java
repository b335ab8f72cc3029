package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_tv_filter_button: the views its users read, set once by the Impl.
 */
public abstract class ItemTvFilterButtonBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button filterButton;

    public ItemTvFilterButtonBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button filterButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterButton = filterButton;
    }
}
