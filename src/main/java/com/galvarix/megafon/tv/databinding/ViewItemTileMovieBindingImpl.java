/*
 * Concrete movie-tile binding that resolves its views by id into an eight-slot array and hands
 * them to the parent constructor. Slot 0 is the root ConstraintLayout, and slots 1 to 7 come from
 * the id table built in the static block. Since the binding has no variables or observed fields,
 * invalidateAll only schedules a rebind and executeBindings only clears the dirty flag.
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

public class ViewItemTileMovieBindingImpl extends ViewItemTileMovieBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its array slot for mapBindings, while the root is absent from the table
    // and takes slot 0.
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

  public ViewItemTileMovieBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 8 is one root plus the seven ids above, and it must cover the highest slot, 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ViewItemTileMovieBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, the Space in slot 7 becomes discountAnchor and slot 0 becomes layoutRoot,
    // matching the parent's alphabetical parameters.
    super(bindingComponent, root, 0, (Space) bindings[7], (RoundCornerFrameLayout) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (ProgressBar) bindings[3], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[5]);
    // Clears the root's tag before setRootTag attaches this binding to it.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks the single pending rebind, and requestRebind schedules executeBindings to
        // clear it.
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
    // Every variable id is reported as set, though nothing is stored.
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
