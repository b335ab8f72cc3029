package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_list_filter_value_light: the views its users read, set once by the Impl.
 */
public abstract class ItemListFilterValueLightBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageSelector;
    public final android.widget.TextView textName;

    public ItemListFilterValueLightBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageSelector
        , android.widget.TextView textName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSelector = imageSelector;
        this.textName = textName;
    }
}
