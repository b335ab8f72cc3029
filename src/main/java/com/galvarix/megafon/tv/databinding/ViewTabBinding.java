package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_tab: the views its users read, set once by the Impl.
 */
public abstract class ViewTabBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView title;

    public ViewTabBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
}
