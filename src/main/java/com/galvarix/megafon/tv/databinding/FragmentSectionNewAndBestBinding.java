/*
 * Keeps typed references to the four views of a new-and-best section: a shimmer placeholder, a
 * swipe-to-refresh layout, a content list and a plain TextView for the empty state. The
 * constructor stores each one in a final field once the parent has the root.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class FragmentSectionNewAndBestBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentSectionNewAndBestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentList, TextView emptyView,
      ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
  }
}
