/*
 * Exposes the views of a favorites screen as final, typed, non-null fields. These are a content
 * list, an empty-state view, a nested scroll container and a shimmer placeholder layout. A
 * subclass finds them in the inflated layout and passes them to the constructor, which initialises
 * ViewDataBinding before storing each reference.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galvarix.megafon.tv.ui.view.EmptyView;

public abstract class FragmentFavoriteBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final RecyclerView contentList;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public FragmentFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView contentList
        , EmptyView emptyView
        , NestedScrollView nestedScrollView
        , ShimmerFrameLayout shimmerLayout
        ) {
        // Must run before the assignments. Since the fields are final, this constructor is the
        // only place to set them.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentList = contentList;
        this.emptyView = emptyView;
        this.nestedScrollView = nestedScrollView;
        this.shimmerLayout = shimmerLayout;
    }

}
