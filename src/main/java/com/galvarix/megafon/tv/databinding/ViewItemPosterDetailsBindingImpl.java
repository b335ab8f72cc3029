/*
 * Binds a ConstraintLayout item that contains an included poster layout, a shadow image, a trailer
 * view and two text views. The constructor maps the inflated hierarchy into a six-slot array and
 * passes those slots to the base class. It then registers the included poster binding and requests
 * a first pass. No variables or expressions are bound here, so the dirty flags only record whether
 * a pass was requested or the poster changed. Invalidation, pending checks, the lifecycle owner
 * and execution are all forwarded to the poster binding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemPosterDetailsBindingImpl extends ViewItemPosterDetailsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include belongs to slot 0, the root; mapBindings stores the view_poster binding it
        // inflates at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_poster"},
            new int[] {1},
            new int[] {R.layout.view_poster});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a slot from 2 to 5, and these numbers must match the bindings[] indexes
        // cast in the constructor below.
        sViewsWithIds.put(R.id.shadowLayer, 2);
        sViewsWithIds.put(R.id.videoTrailer, 3);
        sViewsWithIds.put(R.id.textTitle, 4);
        sViewsWithIds.put(R.id.textSubtitle, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewItemPosterDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 covers the root, the included poster and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewItemPosterDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.galvarix.megafon.tv.databinding.ViewPosterBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.views.TrailerView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes poster a child of this binding, so that child and parent are rebound together.
        setContainedBinding(this.poster);
        setRootTag(root);
        // Replaces the all-ones field initializer with the single 0x2 bit and marks the poster as
        // dirty too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here; the poster bit 0x1 is raised only through
                // onChangePoster.
                mDirtyFlags = 0x2L;
        }
        poster.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included poster also counts as pending for this binding.
        if (poster.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        poster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePoster((com.galvarix.megafon.tv.databinding.ViewPosterBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePoster(com.galvarix.megafon.tv.databinding.ViewPosterBinding Poster, int fieldId) {
        // Only fieldId 0 sets the poster bit and returns true; any other id returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the pass, so a change that arrives during it
            // sets a new bit for the next pass.
            mDirtyFlags = 0;
        }
        // With no local expressions, the pass consists of running the poster's pending bindings.
        executeBindingsOn(poster);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): poster
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so every call reports false.
        return false;
    }
}
