/*
 * Concrete binding whose only bound view is a RoundCornerFrameLayout at slot 0. mapBindings fills
 * a one-slot array, and the second constructor casts slot 0, clears its tag and schedules a first
 * rebind. Since no variables or fields are bound, executeBindings only clears the dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemTileHistoryLinkTvBindingImpl extends ViewItemTileHistoryLinkTvBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Both tables are null because the layout has no includes and no id-mapped child views, so
    // only slot 0 is filled.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  public final RoundCornerFrameLayout mboundView0;

  /**
   * Non-zero means a rebind is pending: invalidateAll sets it to 1 and executeBindings sets it
   * back to 0.
   */
  public long mDirtyFlags = -1;

  public ViewItemTileHistoryLinkTvBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ViewItemTileHistoryLinkTvBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (RoundCornerFrameLayout) bindings[0];
    // The view's tag is cleared before setRootTag records this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from construction until the first executeBindings has run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as set, though nothing is stored.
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
}
