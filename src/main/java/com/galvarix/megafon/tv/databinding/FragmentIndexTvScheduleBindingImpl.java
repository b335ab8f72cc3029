/*
 * Binds the TV-schedule index screen, a ConstraintLayout root with two included empty-state
 * layouts and four views found by id. Construction maps the view tree into seven slots, passes
 * them to the superclass fields, adopts both includes as children and invalidates. A lock on this
 * object guards mDirtyFlags: invalidateAll and the two onChange handlers set bits, and
 * executeBindings clears them and then runs the children. No variables are bound.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentIndexTvScheduleBindingImpl extends FragmentIndexTvScheduleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both includes sit inside the root (index 0): empty_view_tv fills slot 1 and becomes
        // emptyFiltered, and empty_view_favorites_tv_live fills slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"empty_view_tv", "empty_view_favorites_tv_live"},
            new int[] {1, 2},
            new int[] {R.layout.empty_view_tv,
                R.layout.empty_view_favorites_tv_live});
        // The id-found views take slots 3 to 6: list, progress, the empty scroll container and
        // emptyText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.list, 3);
        sViewsWithIds.put(android.R.id.progress, 4);
        sViewsWithIds.put(android.R.id.empty, 5);
        sViewsWithIds.put(R.id.emptyText, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexTvScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentIndexTvScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2, one for each included binding. The slots are passed in
        // superclass parameter order, starting with bindings[5].
        super(bindingComponent, root, 2
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding) bindings[2]
            , (com.galvarix.megafon.tv.databinding.EmptyViewTvBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[4]
            );
        // Makes each included binding report its rebind requests through this binding.
        setContainedBinding(this.emptyFavoritesLayout);
        setContainedBinding(this.emptyFiltered);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run last, since invalidateAll touches both child bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit with no child mapping. Assigning it clears any child bits, then
                // both children are invalidated.
                mDirtyFlags = 0x4L;
        }
        emptyFiltered.invalidateAll();
        emptyFavoritesLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True if either child still has work, even when this binding's own flags are 0.
        if (emptyFiltered.hasPendingBindings()) {
            return true;
        }
        if (emptyFavoritesLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyFiltered.setLifecycleOwner(lifecycleOwner);
        emptyFavoritesLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is emptyFiltered and id 1 is emptyFavoritesLayout; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyFiltered((com.galvarix.megafon.tv.databinding.EmptyViewTvBinding) object, fieldId);
            case 1 :
                return onChangeEmptyFavoritesLayout((com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEmptyFiltered(com.galvarix.megafon.tv.databinding.EmptyViewTvBinding EmptyFiltered, int fieldId) {
        // Only the whole-object change (fieldId 0) counts: emptyFiltered sets 0x1 and
        // emptyFavoritesLayout sets 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmptyFavoritesLayout(com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding EmptyFavoritesLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are reset before the children run, so changes made during the child pass
            // stay recorded.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyFiltered);
        executeBindingsOn(emptyFavoritesLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyFiltered
        flag 1 (0x2L): emptyFavoritesLayout
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
