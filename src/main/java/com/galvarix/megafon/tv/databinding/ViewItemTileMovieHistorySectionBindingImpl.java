/*
 * Concrete section-tile binding whose id table, slot numbers and constructor casts are the same as
 * the movie tile's. mapBindings gathers the root and seven id-matched views into an eight-slot
 * array, and the constructor sends them to the parent in its parameter order before calling
 * invalidateAll. No variables or observed fields exist, so executeBindings only clears the dirty
 * flag.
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

public class ViewItemTileMovieHistorySectionBindingImpl extends ViewItemTileMovieHistorySectionBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 7 are fixed here, and slot 0 is the root, which needs no id entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frame_image_container, 1);
    sViewsWithIds.put(R.id.image_background, 2);
    sViewsWithIds.put(R.id.progress, 3);
    sViewsWithIds.put(R.id.textParentalRating, 4);
    sViewsWithIds.put(R.id.text_title, 5);
    sViewsWithIds.put(R.id.text_description, 6);
    sViewsWithIds.put(R.id.discount_anchor, 7);
  }

  public long mDirtyFlags = -1;

  public ViewItemTileMovieHistorySectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 8 must exceed the highest slot above, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ViewItemTileMovieHistorySectionBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Trace: slot 6 becomes textDescription, slot 4 textParentalRating and slot 5 textTitle,
    // following the parent's alphabetical parameters.
    super(bindingComponent, root, 0, (Space) bindings[7], (RoundCornerFrameLayout) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (ProgressBar) bindings[3], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5]);
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0x1 and requesting a rebind schedules executeBindings, and
        // hasPendingBindings reports true until it runs.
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
    // Every variable id is reported as set, yet nothing is stored or marked dirty.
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
      // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
