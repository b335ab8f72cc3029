/*
 * Holds typed, non-null references to the packages screen's views so screen code can use them
 * directly, while the base binding class receives the first three constructor arguments unchanged
 * and does all rebinding work.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;

public abstract class FragmentSectionPackagesBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final IndexToolbar toolbar;

  /**
   * Each field is set once here and never reassigned. A subclass must pass every view already
   * cast, in this parameter order. The local field count tells the base class how many observed
   * objects to track; FragmentSectionPackagesBindingImpl passes zero.
   */
  public FragmentSectionPackagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar, RecyclerView contentList,
      ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout swipeRefresh, IndexToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.contentList = contentList;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }
}
