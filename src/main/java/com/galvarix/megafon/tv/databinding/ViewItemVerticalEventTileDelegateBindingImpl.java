/*
 * Connects the event tile layout to its abstract binding in one pass. mapBindings fills an
 * eleven-slot array, with the root at 0 and ten id-matched views at 1–10, and the second
 * constructor casts those slots into the parent's fields. With no variables or observables, the
 * binding's only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class ViewItemVerticalEventTileDelegateBindingImpl extends ViewItemVerticalEventTileDelegateBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutImageContainer, 1);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageTile, 2);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.viewBottomGradient, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.substrateView, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.progressBar, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textParentalRating, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textStub, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layoutDescription, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textTitle, 9);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textDescription, 10);
    }

    public ViewItemVerticalEventTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the root plus the ten entries in sViewsWithIds; a smaller count would leave no
        // room for the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ViewItemVerticalEventTileDelegateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. For example, slot 2 (imageTile) comes first,
        // slot 8 (layoutDescription) second, slot 0 (the root) fourth and slot 3
        // (viewBottomGradient) last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            );
        // Clears the root layout's tag before setRootTag attaches this binding to root.
        this.layoutRoot.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply to the views, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
