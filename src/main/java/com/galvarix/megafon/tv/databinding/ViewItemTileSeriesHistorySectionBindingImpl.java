/*
 * Creates the history-section tile binding from an inflated root. A static id-to-slot table feeds
 * mapBindings, which collects the root plus seven views into an eight-slot array. The second
 * constructor then casts those slots into the parent's fields. No variables or observed fields
 * exist, so the dirty flag only tracks one pending rebind, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemTileSeriesHistorySectionBindingImpl extends ViewItemTileSeriesHistorySectionBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids are a mix of snake_case names and the camelCase R.id.progress and
    // R.id.textParentalRating. Each one must match the id in the layout, or its slot stays empty
    // and the cast yields null.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame_image_container, 1);
    sViewsWithIds.put(R.id.image_background, 2);
    sViewsWithIds.put(R.id.progress, 3);
    sViewsWithIds.put(R.id.textParentalRating, 4);
    sViewsWithIds.put(R.id.text_title, 5);
    sViewsWithIds.put(R.id.text_description, 6);
    sViewsWithIds.put(R.id.discount_anchor, 7);
  }

  public long mDirtyFlags = -1L;

  public ViewItemTileSeriesHistorySectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array of 8 slots: index 0 holds the root, and indexes 1 to 7 hold the ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ViewItemTileSeriesHistorySectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's order, so the slots are read out of sequence. discountAnchor
    // comes first from slot 7, layoutRoot is the root at slot 0, and textDescription (6) comes
    // before textParentalRating (4) and textTitle (5).
    super(bindingComponent, root, 0, (Space) bindings[7], (RoundCornerFrameLayout) bindings[1],
        (ImageView) bindings[2], (ConstraintLayout) bindings[0], (ProgressBar) bindings[3],
        (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5]);
    // Clears the root's tag, and setRootTag links the root view back to this binding.
    // invalidateAll then schedules the first pass.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit; any nonzero value counts as pending in hasPendingBindings.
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
      // Nothing is bound, so the only effect is clearing the pending flag.
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
