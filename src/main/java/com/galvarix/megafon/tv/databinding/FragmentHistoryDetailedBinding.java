/*
 * Holds typed references to the seven views of a history detail screen. These include a
 * ConstraintLayout container, an edit action view and a plain TextView for removal, besides the
 * list, shimmer, toolbar and empty view. A subclass resolves the views and passes them in, and the
 * constructor stores them after ViewDataBinding has taken the component, root and field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView;
import com.galvarix.megafon.tv.ui.view.EmptyView;

@SuppressWarnings("unchecked")
public abstract class FragmentHistoryDetailedBinding extends ViewDataBinding {

  @NonNull public final RecyclerView contentList;

  /**
   * A ConstraintLayout that is bound as a view in its own right, unlike the unnamed root
   * container.
   */
  @NonNull public final ConstraintLayout layout;


  @NonNull public final IndexToolbarMenuView menuEdit;


  /**
   * Unlike menuEdit, this action is a plain TextView, so only TextView methods are available on
   * it.
   */
  @NonNull public final TextView menuRemove;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  @NonNull public final IndexToolbar toolbar;

  @NonNull public final EmptyView viewEmpty;

  /**
   * Seven views arrive positionally.
   */
  public FragmentHistoryDetailedBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView contentList, ConstraintLayout layout,
        IndexToolbarMenuView menuEdit, TextView menuRemove,
        ShimmerFrameLayout shimmerLayout, IndexToolbar toolbar, EmptyView viewEmpty) {
    // The parent must be initialised before the fields are assigned, since Java requires super to
    // run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.layout = layout;
    this.menuEdit = menuEdit;
    this.menuRemove = menuRemove;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }
}
