/*
 * Builds the offline series tile binding, including one nested layout. The static tables reserve
 * 15 slots: slot 0 is the root, slot 1 is an inner ConstraintLayout that contains the include,
 * slot 2 receives the included decoration binding, and slots 3 to 14 are id-matched views. The
 * nested binding is tracked as local field 0, and its changes set a dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass through to it, so the parent
 * and child stay in step.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galvarix.megafon.tv.BR;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.view.CircularProgressBar;
import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public class ViewItemTileSeriesOfflineBindingImpl extends ViewItemTileSeriesOfflineBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // 15 slots, the same count passed to mapBindings below.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    // Declares that the view at slot 1 includes the decor_view_tile_selected layout, whose binding
    // is placed in slot 2. The arrays are parallel, one entry per include.
    sIncludes
        .setIncludes(1, new String[]{"decor_view_tile_selected"}, new int[]{2}, new int[]{R.layout.decor_view_tile_selected});
    sViewsWithIds = new SparseIntArray();
    // Slots start at 3 because 0, 1 and 2 are taken by the root, the containing view and the
    // included binding.
    sViewsWithIds.put(R.id.layoutImageContainer, 3);
    sViewsWithIds.put(R.id.imageTile, 4);
    sViewsWithIds.put(R.id.viewGradient, 5);
    sViewsWithIds.put(R.id.imageBlur, 6);
    sViewsWithIds.put(R.id.textParentalRating, 7);
    sViewsWithIds.put(R.id.offlineStateGroup, 8);
    sViewsWithIds.put(R.id.icnOffline, 9);
    sViewsWithIds.put(R.id.progressOffline, 10);
    sViewsWithIds.put(R.id.textOverlayMessage, 11);
    sViewsWithIds.put(R.id.textStub, 12);
    sViewsWithIds.put(R.id.textTitle, 13);
    sViewsWithIds.put(R.id.textDescription, 14);
  }
  /**
   * The inner layout at slot 1 that holds the include. The parent class has no field for it, so it
   * is kept here.
   */
  @NonNull
  public final ConstraintLayout mboundView1;

  public long mDirtyFlags = -1L;

  public ViewItemTileSeriesOfflineBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  public ViewItemTileSeriesOfflineBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves one observed field, used for selectedLayout. Slots are
    // cast in the parent's parameter order, for example icnOffline from 9, imageBlur from 6 and
    // the included binding from 2. Each cast relies on the layout defining that type at that id.
    super(bindingComponent, root, 1, (ImageView) bindings[9], (ImageView) bindings[6],
        (ImageView) bindings[4], (RoundCornerFrameLayout) bindings[3],
        (ConstraintLayout) bindings[0], (FrameLayout) bindings[8],
        (CircularProgressBar) bindings[10], (DecorViewTileSelectedBinding) bindings[2],
        (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[7],
        (TextView) bindings[12], (TextView) bindings[13], (View) bindings[5]);
    this.layoutRoot.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Registers selectedLayout as a child of this binding. This is what lets its changes reach
    // onFieldChange with local field id 0.
    setContainedBinding(this.selectedLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 marks a full invalidation and bit 0x1 marks a change from the child. Either one
      // makes hasPendingBindings true.
      mDirtyFlags = 0x2L;
    }
    // The child is invalidated too; otherwise its views would not be refreshed along with this
    // tile.
    selectedLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, even when this binding's own
    // flags are clear.
    if (selectedLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding receives the same owner so that lifecycle-aware observers inside it
    // follow this tile.
    selectedLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the only observed field, the included binding. Any other id is ignored.
        return onChangeSelectedLayout((DecorViewTileSelectedBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeSelectedLayout(DecorViewTileSelectedBinding SelectedLayout,
      int fieldId) {
    switch (fieldId) {
      // Only a whole-binding change of the child (BR._all) sets bit 0x1 and reports the change as
      // handled. Other field ids return false and leave the flags unchanged.
      case BR._all: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // This binding has no expressions of its own, so executing clears the flags and then runs any
    // pending bindings of the included layout.
    executeBindingsOn(selectedLayout);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
