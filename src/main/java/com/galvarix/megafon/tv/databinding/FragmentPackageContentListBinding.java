package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_package_content_list: the views its users read, set once by the Impl.
 */
public abstract class FragmentPackageContentListBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView buttonFullSearch;
    public final android.widget.TextView buttonResetFilter;
    public final com.galvarix.megafon.tv.databinding.EmptyViewTvBinding emptyLayout;
    public final com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView filtersView;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final android.widget.TextView textEmptyMessage;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentPackageContentListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView buttonFullSearch
        , android.widget.TextView buttonResetFilter
        , com.galvarix.megafon.tv.databinding.EmptyViewTvBinding emptyLayout
        , com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView filtersView
        , androidx.recyclerview.widget.RecyclerView recyclerContent
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , android.widget.TextView textEmptyMessage
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFullSearch = buttonFullSearch;
        this.buttonResetFilter = buttonResetFilter;
        this.emptyLayout = emptyLayout;
        this.filtersView = filtersView;
        this.recyclerContent = recyclerContent;
        this.shimmerLayout = shimmerLayout;
        this.textEmptyMessage = textEmptyMessage;
        this.toolbar = toolbar;
    }
}
