/*
 * Builds the concrete favorites-detail binding. The static id table tells mapBindings which array
 * slot each view id lands in. The second constructor casts those slots into the parent's fields,
 * and the dirty-flag methods run the rebind cycle. No variables are bound, so executeBindings
 * clears the flags without touching any view.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

@SuppressWarnings("unchecked")
public class FragmentFavoritesDetailedTypeBindingImpl extends FragmentFavoritesDetailedTypeBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root
    // container, so the five ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.menuEdit, 2);
    sViewsWithIds.put(R.id.shimmerLayout, 3);
    sViewsWithIds.put(R.id.contentList, 4);
    sViewsWithIds.put(R.id.emptyView, 5);
  }
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public FragmentFavoritesDetailedTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 covers slot 0 plus the five id slots, so adding a view to the table means raising this
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public FragmentFavoritesDetailedTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero says no observable fields are tracked, which is why onFieldChange has nothing to
    // handle. Each cast follows the id table: R.id.contentList was put at 4, so bindings[4]
    // becomes contentList.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.galvarix.megafon.tv.ui.view.EmptyView) bindings[5]
        , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView) bindings[2]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
        , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[1]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the container's own tag, then setRootTag records this binding on the root view.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag used; executeBindings resets it to zero, after which
        // hasPendingBindings reports false.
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
  /**
   * Starts with every bit set, but the constructor's invalidateAll call narrows it to 0x1 before
   * the first rebind.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
