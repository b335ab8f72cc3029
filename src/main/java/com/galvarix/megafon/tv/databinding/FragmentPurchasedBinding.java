/*
 * Gives typed access to a list, an empty state view, a nested scroll container and a shimmer
 * layout of one screen, so callers reach these four views through fields instead of id lookups.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_purchased: the views its users read, set once by the Impl.
 */
public abstract class FragmentPurchasedBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView contentList;
    public final com.galvarix.megafon.tv.ui.view.EmptyView emptyView;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

    /**
     * The views arrive in the alphabetical order of their ids, which is the same order in which
     * the subclass reads slots 1 to 4. _localFieldCount goes to ViewDataBinding unchanged.
     */
    public FragmentPurchasedBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView contentList
        , com.galvarix.megafon.tv.ui.view.EmptyView emptyView
        , androidx.core.widget.NestedScrollView nestedScrollView
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentList = contentList;
        this.emptyView = emptyView;
        this.nestedScrollView = nestedScrollView;
        this.shimmerLayout = shimmerLayout;
    }
}
