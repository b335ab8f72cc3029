/*
 * Keeps typed references to the six views of a search preview screen: a toolbar, a search field
 * and the frame around it, a shimmer placeholder, a content list and an empty-state view. A
 * subclass finds these views and hands them to the constructor, which stores each one in a final
 * field. Callers then use the fields directly instead of looking the views up.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.ui.view.CustomSearchView;
import com.galvarix.megafon.tv.ui.view.EmptyView;

public abstract class FragmentSearchPreviewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final FrameLayout searchViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final IndexToolbar toolbar;

  public FragmentSearchPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contentList, EmptyView emptyView,
      CustomSearchView searchView, FrameLayout searchViewContainer,
      ShimmerFrameLayout shimmerLayout, IndexToolbar toolbar) {
    // The parent gets the root and field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.searchViewContainer = searchViewContainer;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }
}
