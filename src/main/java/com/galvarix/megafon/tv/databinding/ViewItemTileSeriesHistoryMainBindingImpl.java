/*
 * Builds the history-main tile binding from an inflated root view. A static table maps view ids to
 * array slots, the ViewDataBinding helper mapBindings fills an array of views by those slots, and
 * the second constructor casts each slot into the typed fields of the abstract parent. The layout
 * declares no variables and no observed fields. Because of that, the dirty flag only marks one
 * initial rebind and executeBindings clears it again.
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

public class ViewItemTileSeriesHistoryMainBindingImpl extends ViewItemTileSeriesHistoryMainBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to an index in the bindings array. Index 0 is taken by the root view, so
    // numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameImageContainer, 1);
    sViewsWithIds.put(R.id.imageBackground, 2);
    sViewsWithIds.put(R.id.imagePlay, 3);
    sViewsWithIds.put(R.id.progress, 4);
    sViewsWithIds.put(R.id.textParentalRating, 5);
    sViewsWithIds.put(R.id.textTitle, 6);
    sViewsWithIds.put(R.id.textSubtitle, 7);
  }

  public long mDirtyFlags = -1L;

  public ViewItemTileSeriesHistoryMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns an array of 8 slots: the root at 0 plus the seven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ViewItemTileSeriesHistoryMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the parent constructor's argument order, not in numeric order. For
    // example, textSubtitle takes slot 7 and textTitle takes slot 6, matching the table where
    // R.id.textTitle maps to 6. Swapping these would compile but fill the wrong fields. Local
    // field count 0 means nothing is observed.
    super(bindingComponent, root, 0, (RoundCornerFrameLayout) bindings[1],
        (ImageView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0],
        (ProgressBar) bindings[4], (TextView) bindings[5], (TextView) bindings[7],
        (TextView) bindings[6]);
    // The root is slot 0 and becomes layoutRoot. Its tag is cleared, and then setRootTag ties this
    // binding to the root view.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag used. Any nonzero value makes hasPendingBindings report work, and
      // requestRebind schedules executeBindings.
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
      // No expressions are bound to the views, so executing only clears the flag. After that,
      // hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, since the layout declares no variables.
        return false;
    }
}
