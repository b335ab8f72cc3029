package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_search_empty_menu: the views its users read, set once by the Impl.
 */
public abstract class ItemSearchEmptyMenuBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageViewIcon;
    public final android.widget.TextView textViewTitle;

    public ItemSearchEmptyMenuBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageViewIcon
        , android.widget.TextView textViewTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIcon = imageViewIcon;
        this.textViewTitle = textViewTitle;
    }
}
