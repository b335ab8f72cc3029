package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_meta: the views its users read, set once by the Impl.
 */
public abstract class ViewItemMetaBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textContent;
    public final android.widget.TextView textTitle;

    public ViewItemMetaBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textContent
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textContent = textContent;
        this.textTitle = textTitle;
    }
}
