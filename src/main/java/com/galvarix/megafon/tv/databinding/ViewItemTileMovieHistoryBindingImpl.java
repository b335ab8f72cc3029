/*
 * Concrete history-tile binding that builds an id-to-slot table once and lets mapBindings collect
 * the root and seven id-matched views into an eight-slot array. It then hands them to the parent
 * constructor in its parameter order. Construction ends with invalidateAll, and executeBindings
 * only clears the dirty flag because no variables or observed fields are bound.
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

public class ViewItemTileMovieHistoryBindingImpl extends ViewItemTileMovieHistoryBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 7 are fixed here, and slot 0 belongs to the root, which is not listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_image_tile, 1);
    sViewsWithIds.put(R.id.image_tile, 2);
    sViewsWithIds.put(R.id.playIcon, 3);
    sViewsWithIds.put(R.id.progress, 4);
    sViewsWithIds.put(R.id.textParentalRating, 5);
    sViewsWithIds.put(R.id.text_title, 6);
    sViewsWithIds.put(R.id.text_subtitle, 7);
  }

  public long mDirtyFlags = -1;

  public ViewItemTileMovieHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots cover the root plus the seven ids, up to the highest slot, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ViewItemTileMovieHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts reorder slots into the parent's parameters: slot 2 becomes imageTile and slot 1
    // layoutImageTile, and slot 7 lands in textSubtitle before slot 6 in textTitle.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (RoundCornerFrameLayout) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[3], (ProgressBar) bindings[4], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[6]);
    this.layoutRoot.setTag(null);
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
        // Reports pending work while any dirty bit is set, for example right after construction
        // before the first executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts any id, including unknown ones, without storing a value.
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
