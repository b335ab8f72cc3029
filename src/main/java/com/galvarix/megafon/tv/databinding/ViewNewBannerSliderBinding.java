/*
 * Holds typed references to a banner slider layout: a RecyclerView, a ShimmerFrameLayout stub, and
 * title and subtitle views. The two text views are typed as plain View, so only View methods are
 * reachable without a cast. Subclasses supply all four views.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ViewNewBannerSliderBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ShimmerFrameLayout stubViewBanner;
    @NonNull
    public final View textSubtitle;
    @NonNull
    public final View textTitle;

    public ViewNewBannerSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, ShimmerFrameLayout stubViewBanner, View textSubtitle,
        View textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.stubViewBanner = stubViewBanner;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }

}
