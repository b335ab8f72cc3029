package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_meta_info: the views its users read, set once by the Impl.
 */
public abstract class FragmentMetaInfoBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentMetaInfoBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
