package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_info_details: the views its users read, set once by the Impl.
 */
public abstract class ViewInfoDetailsBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ViewInfoDetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
