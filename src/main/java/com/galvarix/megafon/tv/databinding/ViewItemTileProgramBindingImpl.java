/*
 * Creates the binding for the program tile and runs its passes. The static id table gives nine
 * views slots 1 to 9, and the two-argument constructor has the library collect them into a
 * ten-slot array. The three-argument constructor casts the slots for the base and keeps slot 0 as
 * the root LinearLayout. There are no variables and no observed fields, so a pass through
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_item_tile_program: it maps the views of the base and binds no expressions.
 */
public class ViewItemTileProgramBindingImpl extends ViewItemTileProgramBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts, so no nested bindings are created.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.imagePaidIcon, 2);
        sViewsWithIds.put(R.id.imagePlayIcon, 3);
        sViewsWithIds.put(R.id.imageRecordedIcon, 4);
        sViewsWithIds.put(R.id.layoutRoot, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.textParentalRating, 7);
        sViewsWithIds.put(R.id.textSubtitle, 8);
        sViewsWithIds.put(R.id.textTitle, 9);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewItemTileProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Ten slots: index 0 holds the root and 1 to 9 hold the ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ViewItemTileProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that mapBindings has finished reading it to locate views.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so it can be looked up from that view later.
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
            // Any non-zero value counts as pending. Here the flag is 1 after invalidateAll and 0
            // after executeBindings.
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
