package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_tv_filter_view_mode: the views its users read, set once by the Impl.
 */
public abstract class ItemTvFilterViewModeBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.CheckBox checkMark;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;

    public ItemTvFilterViewModeBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.CheckBox checkMark
        , android.widget.ImageView icon
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.icon = icon;
        this.title = title;
    }
}
