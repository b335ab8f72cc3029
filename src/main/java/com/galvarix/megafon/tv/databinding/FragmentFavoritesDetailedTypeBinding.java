/*
 * Holds typed references to the five views of a favorites screen, so callers reach them as fields
 * instead of looking them up by id. A subclass finds the views in the inflated tree and passes
 * them to the constructor. The constructor hands the binding component, root view and
 * observable-field count to ViewDataBinding, then stores each view.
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
public abstract class FragmentFavoritesDetailedTypeBinding extends ViewDataBinding {

  @NonNull public final RecyclerView contentList;

  @NonNull public final EmptyView emptyView;


  @NonNull public final IndexToolbarMenuView menuEdit;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  @NonNull public final IndexToolbar toolbar;

  /**
   * The views are matched by position, so a subclass must pass them in exactly this order.
   */
  public FragmentFavoritesDetailedTypeBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView contentList, EmptyView emptyView,
        IndexToolbarMenuView menuEdit, ShimmerFrameLayout shimmerLayout, IndexToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.menuEdit = menuEdit;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }
}
