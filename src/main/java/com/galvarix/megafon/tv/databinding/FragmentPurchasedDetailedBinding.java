/*
 * Exposes the list, the shimmer layout and the empty view of one screen as typed fields, so
 * callers reach them without id lookups.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_purchased_detailed: the views its users read, set once by the Impl.
 */
public abstract class FragmentPurchasedDetailedBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView contentList;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    public final com.galvarix.megafon.tv.ui.view.EmptyView viewEmpty;

    /**
     * The subclass passes views already cast, in the alphabetical order of their ids. Each field
     * is final and is set only here.
     */
    public FragmentPurchasedDetailedBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView contentList
        , com.facebook.shimmer.ShimmerFrameLayout shimmerLayout
        , com.galvarix.megafon.tv.ui.view.EmptyView viewEmpty
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentList = contentList;
        this.shimmerLayout = shimmerLayout;
        this.viewEmpty = viewEmpty;
    }
}
