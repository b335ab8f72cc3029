/*
 * Resolves the views of the sport event layout into the fields of FragmentSportEventBinding and
 * keeps the one-bit dirty state that ViewDataBinding drives. The short constructor walks the
 * inflated tree with mapBindings, using sViewsWithIds to decide which slot of an eight-element
 * array each view lands in. It then hands that array to the second constructor. That constructor
 * casts each slot, tags the root with this binding and marks everything dirty. The later rebind
 * pass only clears the flag, because the layout binds no expressions or variables.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_sport_event: it maps the views of the base and binds no expressions.
 */
public class FragmentSportEventBindingImpl extends FragmentSportEventBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a layout view id to its slot in the bindings array, with slot 0 reserved for the root.
     * For example, R.id.posterView is registered at 4, so it ends up as bindings[4] and is cast to
     * PosterView.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbarLayout, 1);
        sViewsWithIds.put(R.id.descriptionView, 2);
        sViewsWithIds.put(R.id.infoDetailsView, 3);
        sViewsWithIds.put(R.id.posterView, 4);
        sViewsWithIds.put(R.id.recyclerCollection, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.viewAccessControls, 7);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentSportEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The count 8 is the root plus the seven ids registered above; sIncludes is null because
        // nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentSportEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView) bindings[2]
            , (com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
