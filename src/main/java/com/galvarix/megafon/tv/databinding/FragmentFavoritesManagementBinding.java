/*
 * Gives typed access to the five views of a favorites management screen: a content list, an empty
 * placeholder, a remove action, a shimmer placeholder and a toolbar. A subclass finds these views
 * in the inflated tree and passes them to the constructor, which forwards the binding component,
 * root and field count to ViewDataBinding and then stores each view.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView;
import com.galvarix.megafon.tv.ui.view.EmptyView;

@SuppressWarnings("unchecked")
public abstract class FragmentFavoritesManagementBinding extends ViewDataBinding {

  @NonNull public final RecyclerView collectionContentList;

  @NonNull public final EmptyView emptyView;

  @NonNull public final IndexToolbarMenuView menuRemove;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  @NonNull public final IndexToolbar toolbar;

  /**
   * The views are assigned by position, so the subclass must supply them in this order.
   */
  public FragmentFavoritesManagementBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView collectionContentList, EmptyView emptyView,
        IndexToolbarMenuView menuRemove, ShimmerFrameLayout shimmerLayout, IndexToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionContentList = collectionContentList;
    this.emptyView = emptyView;
    this.menuRemove = menuRemove;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }
}
