/*
 * Implements the history-detail binding. Seven view ids are mapped to slots 1 to 7 above a
 * CoordinatorLayout root. The second constructor casts each slot into the matching parent field,
 * and a one-bit dirty flag runs the rebind cycle. No variables are bound, so executeBindings only
 * clears the flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

@SuppressWarnings("unchecked")
public class FragmentHistoryDetailedBindingImpl extends FragmentHistoryDetailedBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids are numbered 1 to 7 because slot 0 holds the root. Note that R.id.view_empty, at slot 7,
    // fills the field named viewEmpty.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.menuEdit, 2);
    sViewsWithIds.put(R.id.menuRemove, 3);
    sViewsWithIds.put(R.id.layout, 4);
    sViewsWithIds.put(R.id.shimmerLayout, 5);
    sViewsWithIds.put(R.id.contentList, 6);
    sViewsWithIds.put(R.id.view_empty, 7);
  }
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public FragmentHistoryDetailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root plus seven ids, so this count must grow whenever the table does.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public FragmentHistoryDetailedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent's parameter order while reading slots from the table. For
    // example, contentList is slot 6 and goes first, and layout is slot 4 and goes second.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
        , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[1]
        , (com.galvarix.megafon.tv.ui.view.EmptyView) bindings[7]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The container's tag is cleared first, then this binding is stored on the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the sole dirty bit; hasPendingBindings returns true until executeBindings zeroes
        // it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  /**
   * Begins as all ones and is set to 0x1 by the constructor's invalidateAll call.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
