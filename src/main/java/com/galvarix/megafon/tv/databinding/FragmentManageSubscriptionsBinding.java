/*
 * Keeps four views of the subscription-management layout in final fields that callers read
 * directly. A subclass finds the views and hands them to the constructor, which passes its first
 * three arguments on to ViewDataBinding and stores the rest.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_manage_subscriptions: the views its users read, set once by the Impl.
 */
public abstract class FragmentManageSubscriptionsBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View openPackages;
    public final androidx.recyclerview.widget.RecyclerView recyclerSubscriptions;
    public final android.widget.ProgressBar progress;
    public final android.view.View emptyView;

    /**
     * Arguments are matched to fields by position only, and the Impl passes bindings[1] to
     * bindings[4] in this order.
     */
    public FragmentManageSubscriptionsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View openPackages
        , androidx.recyclerview.widget.RecyclerView recyclerSubscriptions
        , android.widget.ProgressBar progress
        , android.view.View emptyView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openPackages = openPackages;
        this.recyclerSubscriptions = recyclerSubscriptions;
        this.progress = progress;
        this.emptyView = emptyView;
    }
}
