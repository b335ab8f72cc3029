package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_tv_boolean_filter: the views its users read, set once by the Impl.
 */
public abstract class ItemTvBooleanFilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView icon;
    public final androidx.appcompat.widget.SwitchCompat switchView;
    public final android.widget.TextView title;

    public ItemTvBooleanFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView icon
        , androidx.appcompat.widget.SwitchCompat switchView
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.switchView = switchView;
        this.title = title;
    }
}
