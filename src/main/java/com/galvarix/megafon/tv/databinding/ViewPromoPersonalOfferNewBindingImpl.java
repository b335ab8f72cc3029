/*
 * Connects the new personal-offer promo layout to ViewPromoPersonalOfferNewBinding. mapBindings
 * fills five slots. imageGradientAnimation, layoutButton, imageIcon and textPromo go by id into
 * slots 1 to 4, and layoutRoot goes into slot 0 by its tag, which the constructor then clears.
 * With no variables or observed fields, the binding's only work is tracking the dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewPromoPersonalOfferNewBindingImpl extends ViewPromoPersonalOfferNewBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageGradientAnimation, 1);
        sViewsWithIds.put(R.id.layoutButton, 2);
        sViewsWithIds.put(R.id.imageIcon, 3);
        sViewsWithIds.put(R.id.textPromo, 4);
    }
    public long mDirtyFlags = -1L;

    public ViewPromoPersonalOfferNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ViewPromoPersonalOfferNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not argument order: imageIcon sits in slot 3 and layoutButton in slot 2,
        // so each cast must match the id table above.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variableId is accepted and the value is dropped, since nothing in this binding reads
        // a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flag is cleared under the lock, and no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
