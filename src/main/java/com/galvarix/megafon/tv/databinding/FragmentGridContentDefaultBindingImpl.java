/*
 * Implements the grid-content binding. Three of its four views use platform ids from android.R.id
 * and one uses an app id, all placed into slots by the static table. The second constructor casts
 * those slots into the parent's fields, and one dirty bit drives an empty rebind cycle, because
 * the layout binds no variables.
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
public class FragmentGridContentDefaultBindingImpl extends FragmentGridContentDefaultBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // list, empty and progress are platform ids rather than app ids; empty_filtered comes from the
    // app's own resources.
    sViewsWithIds.put(android.R.id.list, 1);
    sViewsWithIds.put(android.R.id.empty, 2);
    sViewsWithIds.put(R.id.empty_filtered, 3);
    sViewsWithIds.put(android.R.id.progress, 4);
  }
  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public FragmentGridContentDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: slot 0 for the FrameLayout root plus the four table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public FragmentGridContentDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the parent's parameters, not the slot numbers. android.R.id.empty is slot
    // 2, so bindings[2] is passed first as empty, and bindings[1] (list) comes third.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view after the container's own tag is cleared.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 marks a pending rebind; executeBindings sets it back to zero.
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
    // No variables exist, so every id is reported as set and nothing changes.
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
   * The constructor's invalidateAll replaces this all-ones value with 0x1.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
