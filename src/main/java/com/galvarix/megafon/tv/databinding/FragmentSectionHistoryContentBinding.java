/*
 * Keeps typed references to the four views of a history content section: a nested scroll view, a
 * shimmer placeholder, a content list and an empty-state view. The constructor stores each one in
 * a final field once the parent has been set up with the root.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galvarix.megafon.tv.ui.view.EmptyView;

public abstract class FragmentSectionHistoryContentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public FragmentSectionHistoryContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentList, EmptyView emptyView,
      NestedScrollView nestedScrollView, ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.nestedScrollView = nestedScrollView;
    this.shimmerLayout = shimmerLayout;
  }
}
