package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_tv_filter: the views its users read, set once by the Impl.
 */
public abstract class DialogTvFilterBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView filters;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public DialogTvFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView filters
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filters = filters;
        this.toolbar = toolbar;
    }
}
