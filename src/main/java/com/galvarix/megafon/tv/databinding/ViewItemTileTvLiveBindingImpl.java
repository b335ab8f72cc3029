/*
 * Creates the live TV tile binding from an inflated root. A static id table tells mapBindings
 * where to put the root and seven views in an eight-slot array. The constructor casts those slots
 * into the parent's fields and keeps the root separately as mboundView0. No variables or observed
 * fields exist, so the single dirty bit only marks an initial pass, which executeBindings clears.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemTileTvLiveBindingImpl extends ViewItemTileTvLiveBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is reserved for the root view, so the ids use 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutImageContainer, 1);
    sViewsWithIds.put(R.id.imageBackground, 2);
    sViewsWithIds.put(R.id.progress, 3);
    sViewsWithIds.put(R.id.textParentalRating, 4);
    sViewsWithIds.put(R.id.imageLogo, 5);
    sViewsWithIds.put(R.id.textTitle, 6);
    sViewsWithIds.put(R.id.textSubtitle, 7);
  }
  /**
   * The root ConstraintLayout at slot 0. The parent class declares no root field, so the reference
   * is held here.
   */
  @NonNull
  public final ConstraintLayout mboundView0;

  public long mDirtyFlags = -1L;

  public ViewItemTileTvLiveBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: the root plus the seven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ViewItemTileTvLiveBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Cast in the parent's parameter order. For example, imageLogo comes from slot 5, textSubtitle
    // from 7 and textTitle from 6, as the id table assigns them. Local field count 0 means nothing
    // is observed.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[5],
        (RoundCornerFrameLayout) bindings[1], (ProgressBar) bindings[3],
        (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[6]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag ties this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The only flag used; any nonzero value makes hasPendingBindings return true.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // No expressions are bound to these views, so the flag is simply reset.
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, since none are declared.
        return false;
    }
}
