/*
 * Keeps typed references to the six views of a kids section: a parental-control frame and its
 * button, a shimmer placeholder, a swipe-to-refresh layout, a content list, and a plain TextView
 * used as the empty view. A subclass supplies the views. The constructor stores each one in a
 * final field after the parent is initialised.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentSectionKidsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout parentalContainer;

  @NonNull
  public final MaterialButton parentalControlButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentSectionKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentList, TextView emptyView, FrameLayout parentalContainer,
      MaterialButton parentalControlButton, ShimmerFrameLayout shimmerLayout,
      SwipeRefreshLayout swipeRefresh) {
    // The root and field count go to the parent before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.parentalContainer = parentalContainer;
    this.parentalControlButton = parentalControlButton;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
  }
}
