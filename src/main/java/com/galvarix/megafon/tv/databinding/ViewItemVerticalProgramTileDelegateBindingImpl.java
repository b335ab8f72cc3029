/*
 * Creates the binding for the vertical program tile. The id table maps fourteen views to slots 1
 * to 14, and the two-argument constructor has mapBindings gather them into a fifteen-slot array.
 * The three-argument constructor casts each slot for the base and keeps slot 0 as the root
 * LinearLayout. Because the layout has no variables or observed fields, the binding's only state
 * is the dirty flag, which invalidateAll sets to 1 and executeBindings clears.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_item_vertical_program_tile_delegate: it maps the views of the base and binds no expressions.
 */
public class ViewItemVerticalProgramTileDelegateBindingImpl extends ViewItemVerticalProgramTileDelegateBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 14 run in the same order
        // as the casts in the three-argument constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageBlackout, 1);
        sViewsWithIds.put(R.id.imageChannelLogo, 2);
        sViewsWithIds.put(R.id.imageFavorite, 3);
        sViewsWithIds.put(R.id.imagePlay, 4);
        sViewsWithIds.put(R.id.imageSelectionState, 5);
        sViewsWithIds.put(R.id.imageTile, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.textDescription, 8);
        sViewsWithIds.put(R.id.textParentalRating, 9);
        sViewsWithIds.put(R.id.textSticker, 10);
        sViewsWithIds.put(R.id.textTitle, 11);
        sViewsWithIds.put(R.id.viewBottomGradient, 12);
        sViewsWithIds.put(R.id.viewPlayTint, 13);
        sViewsWithIds.put(R.id.viewUpperGradient, 14);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewItemVerticalProgramTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Fifteen slots: index 0 for the root and 1 to 14 for the ids. This count must stay one
        // above the largest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ViewItemVerticalProgramTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag now that mapBindings has read it while collecting views.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so it can be found from that view later.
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
                // Pending while the flag is non-zero, which holds from construction until the
                // first executeBindings.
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
