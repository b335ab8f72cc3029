/*
 * Binds the TV-channels index screen, whose root is a ConstraintLayout holding a list, a progress
 * bar, a scroll container and three included empty-state layouts. The constructor gathers the
 * inflated views into one indexed array and hands them to the superclass fields. It then adopts
 * the three included bindings as children and marks itself dirty. Dirty bits in mDirtyFlags are
 * guarded by locking on this object; invalidateAll and the onChange handlers set them, and
 * executeBindings clears them before running each child's pending bindings. No layout variables
 * exist, so a rebind only cascades into the children.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class FragmentIndexTvChannelsBindingImpl extends FragmentIndexTvChannelsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 7 matches the seven slots given to mapBindings. setIncludes(0, ...) places all
        // three includes inside the root view at index 0 and fills slots 1, 2 and 3. Two of them
        // use the same layout, so only the slot tells them apart: slot 2 becomes
        // emptyFavoritesLayout and slot 3 becomes emptyFavoritesFilteredLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"empty_view_tv", "empty_view_favorites_tv_live", "empty_view_favorites_tv_live"},
            new int[] {1, 2, 3},
            new int[] {R.layout.empty_view_tv,
                R.layout.empty_view_favorites_tv_live,
                R.layout.empty_view_favorites_tv_live});
        // These views are found by id, not by tag: the list goes to slot 4, the progress bar to 5
        // and the emptyTextContainer scroll view to 6. With the root and the three includes, this
        // fills slots 0 through 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.list, 4);
        sViewsWithIds.put(android.R.id.progress, 5);
        sViewsWithIds.put(R.id.emptyTextContainer, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentIndexTvChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an Object[7]; the second constructor then takes its
        // entries apart by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentIndexTvChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 means one observed field for each included binding, matching
        // ids 0 to 2 in onFieldChange. The arguments follow the superclass parameter order rather
        // than slot order, for example bindings[3] comes first.
        super(bindingComponent, root, 3
            , (com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding) bindings[3]
            , (com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding) bindings[2]
            , (com.galvarix.megafon.tv.databinding.EmptyViewTvBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[5]
            );
        // Links each included binding to this one as its containing binding, so that the child's
        // rebind requests pass through this binding.
        setContainedBinding(this.emptyFavoritesFilteredLayout);
        setContainedBinding(this.emptyFavoritesLayout);
        setContainedBinding(this.emptyLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This call must stay after all fields are assigned, because invalidateAll dereferences
        // the three child bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any child bits are dropped and only 0x8 is left. 0x8
                // is the bit that maps to no child and marks this whole binding dirty.
                mDirtyFlags = 0x8L;
        }
        emptyLayout.invalidateAll();
        emptyFavoritesLayout.invalidateAll();
        emptyFavoritesFilteredLayout.invalidateAll();
        // Schedules executeBindings to run later instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are read under the lock. The children are then asked
            // outside it, so a child with pending work still yields true when mDirtyFlags is 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyFavoritesLayout.hasPendingBindings()) {
            return true;
        }
        if (emptyFavoritesFilteredLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every child, so that all included layouts observe with one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
        emptyFavoritesLayout.setLifecycleOwner(lifecycleOwner);
        emptyFavoritesFilteredLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map 0 to the filtered favorites layout, 1 to emptyLayout and 2 to
        // emptyFavoritesLayout. Any other id returns false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyFavoritesFilteredLayout((com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding) object, fieldId);
            case 1 :
                return onChangeEmptyLayout((com.galvarix.megafon.tv.databinding.EmptyViewTvBinding) object, fieldId);
            case 2 :
                return onChangeEmptyFavoritesLayout((com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEmptyFavoritesFilteredLayout(com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding EmptyFavoritesFilteredLayout, int fieldId) {
        // Only fieldId 0, the whole-object change, marks this binding dirty. For example, with
        // flags at 0 the result is 0 | 0x1 = 0x1, and hasPendingBindings then reports true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmptyLayout(com.galvarix.megafon.tv.databinding.EmptyViewTvBinding EmptyLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEmptyFavoritesLayout(com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBinding EmptyFavoritesLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child pass, so a change that arrives during that
            // pass sets a new bit and is not lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs a child's bindings only if that child has pending work. The order
        // is emptyLayout, then emptyFavoritesLayout, then the filtered layout.
        executeBindingsOn(emptyLayout);
        executeBindingsOn(emptyFavoritesLayout);
        executeBindingsOn(emptyFavoritesFilteredLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyFavoritesFilteredLayout
        flag 1 (0x2L): emptyLayout
        flag 2 (0x4L): emptyFavoritesLayout
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every variableId is reported as not handled.
        return false;
    }
}
