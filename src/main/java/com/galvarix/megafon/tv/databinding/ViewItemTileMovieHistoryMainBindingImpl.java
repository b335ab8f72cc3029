/*
 * Concrete binding for the nine-view tile: a static id table assigns slots 1 to 8, and mapBindings
 * fills a nine-slot array with the root at slot 0. The constructor casts each slot into the
 * parent's parameters and schedules the first rebind. Since no variables or observed fields exist,
 * executeBindings only resets the dirty flag.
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

public class ViewItemTileMovieHistoryMainBindingImpl extends ViewItemTileMovieHistoryMainBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameImageContainer, 1);
    sViewsWithIds.put(R.id.imageBackground, 2);
    sViewsWithIds.put(R.id.imagePlay, 3);
    sViewsWithIds.put(R.id.progress, 4);
    sViewsWithIds.put(R.id.textParentalRating, 5);
    sViewsWithIds.put(R.id.textTitle, 6);
    sViewsWithIds.put(R.id.textDescription, 7);
    // Slot 8 is the highest entry, which is why the array below has nine slots.
    sViewsWithIds.put(R.id.discount_anchor, 8);
  }

  public long mDirtyFlags = -1;

  public ViewItemTileMovieHistoryMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots hold the root at 0 plus eight id-mapped views, and a lower count would leave no
    // room for slot 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public ViewItemTileMovieHistoryMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example of the reordering: slot 8 (the Space) is passed first as discountAnchor, slot 0
    // fifth as layoutRoot, and slot 7 before slots 5 and 6 as textDescription.
    super(bindingComponent, root, 0, (Space) bindings[8], (RoundCornerFrameLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0], (ProgressBar) bindings[4], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[6]);
    // Only the root's tag is cleared, and setRootTag then attaches this binding to the root so it
    // can be looked up from the view.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single dirty bit is enough because a rebind has nothing to compute beyond clearing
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
    // Returns true for every id while storing nothing.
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
