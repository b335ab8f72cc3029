package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_list_filter_sorting: the views its users read, set once by the Impl.
 */
public abstract class ItemListFilterSortingBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageCheck;
    public final android.widget.TextView textTitle;

    public ItemListFilterSortingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageCheck
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCheck = imageCheck;
        this.textTitle = textTitle;
    }
}
