/*
 * Fills the personal offer fields by mapping the layout's eleven identified views, plus the root,
 * into a twelve-slot array. A static id-to-slot table drives mapBindings. The second constructor
 * then casts each slot to its field type, with the CoordinatorLayout root taken from slot 0. No
 * variables or observed fields exist, so the binding lifecycle reduces to one dirty flag:
 * invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and executeBindings
 * clears it, each holding the instance lock.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentPersonalOfferBindingImpl extends FragmentPersonalOfferBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 to 11 must match the indexes cast in the constructor; for example, contentList maps
    // to 10, which is cast to RecyclerView.
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.collapsingToolbar, 2);
    sViewsWithIds.put(R.id.posterView, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.scrollView, 5);
    sViewsWithIds.put(R.id.viewDetails, 6);
    sViewsWithIds.put(R.id.accessControls, 7);
    sViewsWithIds.put(R.id.textOfferDescription, 8);
    sViewsWithIds.put(R.id.textIncludedPackages, 9);
    sViewsWithIds.put(R.id.contentList, 10);
    sViewsWithIds.put(R.id.progress, 11);
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentPersonalOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots: the root coordinator at 0 and the eleven mapped ids at 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public FragmentPersonalOfferBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. accessControls comes first
    // from slot 7 and appBarLayout second from slot 1, so each index must be checked against the
    // table above.
    super(bindingComponent, root, 0, (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOfferAccessControls) bindings[7], (com.google.android.material.appbar.AppBarLayout) bindings[1], (com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[10], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOfferPosterView) bindings[3], (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[11], (androidx.core.widget.NestedScrollView) bindings[5], (android.widget.TextView) bindings[9], (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[8], (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[4], (android.widget.LinearLayout) bindings[6]);
    // coordinatorLayout is the root from slot 0; its tag is cleared before setRootTag tags the
    // root with this binding.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks a pending rebind; only bit 0 is ever set.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Every variable id is reported as accepted, although the layout binds none.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so executing only resets the flag that hasPendingBindings reads.
      mDirtyFlags = 0;
    }
  }
}
