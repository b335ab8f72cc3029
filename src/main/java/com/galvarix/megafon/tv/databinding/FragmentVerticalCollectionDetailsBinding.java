/*
 * Keeps the content list, shimmer placeholder and toolbar of the vertical collection details
 * screen in final fields. The Impl subclass assigns them once through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_vertical_collection_details: the views its users read, set once by the Impl.
 */
public abstract class FragmentVerticalCollectionDetailsBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * The first three arguments go to ViewDataBinding, and the views follow in field order.
     */
    public FragmentVerticalCollectionDetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerContent
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerContent = recyclerContent;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
    }
}
