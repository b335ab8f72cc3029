/*
 * Binds a six-slot layout in which slots 0 and 1 are found through binding tags and slots 2 to 5
 * through resource ids. The views are passed to the base class, the LinearLayout in slot 1 is kept
 * locally, and only the tagged views have their tags cleared. As in the other bindings, there are
 * no variables, and executeBindings only resets the dirty flags.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.galvarix.megafon.tv.R;

public class ViewPlayerSettingsBindingImpl extends ViewPlayerSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps resource ids to binding slots, so mapBindings can place views that carry no binding
        // tag. For example, the view with R.id.divider lands in slot 3, which the constructor then
        // casts to View for divider.
        sViewsWithIds = new SparseIntArray();
        // Slot indices here must not collide with the tagged slots 0 and 1, and each must stay
        // below the array size of 6 passed to mapBindings.
        sViewsWithIds.put(R.id.tabHost, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.recyclerViewOptions, 4);
        sViewsWithIds.put(R.id.textViewSubtitle, 5);
    }
    /**
     * The LinearLayout from slot 1. The base class has no named field for this view.
     */
    @NonNull
    public final LinearLayout mboundView1;

    public ViewPlayerSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Six slots: two filled by tag and four by the ids above.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    public ViewPlayerSettingsBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The picker ImageView comes from slot 0, which is also the first root. The other four
        // arguments follow the id map: divider from slot 3, recyclerViewOptions from slot 4,
        // tabHost from slot 2 and textViewSubtitle from slot 5.
        super(bindingComponent, roots[0], 0
            , (View) bindings[3]
            , (ImageView) bindings[0]
            , (RecyclerView) bindings[4]
            , (TabLayout) bindings[2]
            , (TextView) bindings[5]
            );
        this.mboundView1 = (LinearLayout) bindings[1];
        // Only the tagged views in slots 0 and 1 have their lookup tags cleared. The views placed
        // by id in slots 2 to 5 are left untouched.
        this.mboundView1.setTag(null);
        this.picker.setTag(null);
        setRootTag(roots);
        // Sets the dirty flags from their initial -1L to 1 and requests a rebind.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Goes from -1L to 1 during construction, then to 0 after executeBindings.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
