/*
 * Keeps typed references to the seven views of a movies section: a filter summary text, a
 * horizontal filters view, a shimmer placeholder, a swipe-to-refresh layout, a content list, an
 * empty-state view and a nested scroll container. The constructor passes the root and field count
 * to the parent, then stores each view in a final field.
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

public abstract class FragmentSectionMoviesBinding extends ViewDataBinding {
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

  /**
   * Some field names differ from their layout ids: this one comes from text_filter_summary, and
   * viewEmpty comes from view_empty.
   */
  @NonNull
  public final TextView textFilterSummary;

  @NonNull
  public final EmptyView viewEmpty;

  public FragmentSectionMoviesBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
