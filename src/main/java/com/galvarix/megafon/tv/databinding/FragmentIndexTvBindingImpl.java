/*
 * Implements the TV-index binding. The static table places four view ids into slots 1 to 4 under a
 * LinearLayout root, and the second constructor casts those slots into the parent's fields. A
 * single dirty bit drives a rebind that changes no view, because the layout binds no variables.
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
public class FragmentIndexTvBindingImpl extends FragmentIndexTvBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so genres starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.genres, 1);
    sViewsWithIds.put(R.id.channelsContainer, 2);
    sViewsWithIds.put(R.id.layoutHint, 3);
    sViewsWithIds.put(R.id.iconPlay, 4);
  }
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public FragmentIndexTvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus four ids; raise it if the table grows.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public FragmentIndexTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent expects channelsContainer first, so slot 2 is passed ahead of slot 1 (genres).
    // iconPlay is slot 4 and layoutHint is slot 3.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view after clearing the container's tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit used; executeBindings zeroes it.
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
   * The constructor's invalidateAll replaces this all-ones start value with 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
