/*
 * Holds typed, non-null references to the series section's views, covering the list with its
 * refresh and loading wrappers, the filter controls with a summary line, and an empty state. The
 * first three constructor arguments go to the base binding class unchanged.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView;
import com.galvarix.megafon.tv.ui.view.EmptyView;

public abstract class FragmentSectionSeriesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final NestedScrollView emptyViewContainer;

  @NonNull
  public final HorizontalFiltersView filtersView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textFilterSummary;

  @NonNull
  public final EmptyView viewEmpty;

  /**
   * Each field is assigned once here and is final. Unlike the other section bindings shown, this
   * one exposes no toolbar or app bar field, so the parameter list starts directly with the list
   * view.
   */
  public FragmentSectionSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentList, NestedScrollView emptyViewContainer,
      HorizontalFiltersView filtersView, ShimmerFrameLayout shimmerLayout,
      SwipeRefreshLayout swipeRefresh, TextView textFilterSummary, EmptyView viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyViewContainer = emptyViewContainer;
    this.filtersView = filtersView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.textFilterSummary = textFilterSummary;
    this.viewEmpty = viewEmpty;
  }
}
