/*
 * Gives the package content list screen typed access to its toolbar, filter strip, content list,
 * shimmer placeholder and an included empty-state binding. The subclass supplies each one from its
 * mapBindings slot. This constructor stores them as final fields after initializing
 * ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_package_content_list: the views its users read, set once by the Impl.
 */
public abstract class FragmentPackageContentListBinding extends androidx.databinding.ViewDataBinding {

    /**
     * A nested binding rather than a view, so its own views are reached through it; the subclass
     * forwards invalidation, pending checks, execution and the lifecycle owner to it.
     */
    public final com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBinding emptyLayout;
    public final com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView filtersView;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentPackageContentListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBinding emptyLayout
        , com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView filtersView
        , androidx.recyclerview.widget.RecyclerView recyclerContent
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.filtersView = filtersView;
        this.recyclerContent = recyclerContent;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
    }
}
