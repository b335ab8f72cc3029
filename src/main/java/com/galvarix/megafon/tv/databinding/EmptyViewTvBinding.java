package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for empty_view_tv: the views its users read, set once by the Impl.
 */
public abstract class EmptyViewTvBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.LinearLayout container;
    public final com.galvarix.megafon.tv.ui.view.EmptyView emptyView;

    public EmptyViewTvBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , com.galvarix.megafon.tv.ui.view.EmptyView emptyView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyView = emptyView;
    }
}
