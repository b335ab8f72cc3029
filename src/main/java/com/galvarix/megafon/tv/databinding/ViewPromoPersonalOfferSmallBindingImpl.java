/*
 * Connects the small personal-offer promo layout to ViewPromoPersonalOfferSmallBinding.
 * mapBindings fills four slots: imageIcon, textPromo and imageArrow go by id into slots 1 to 3,
 * and a ConstraintLayout goes into slot 0 by its tag. Unlike the large variant's base class, this
 * base has no field for that ConstraintLayout, so it is kept in mboundView0.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewPromoPersonalOfferSmallBindingImpl extends ViewPromoPersonalOfferSmallBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageIcon, 1);
        sViewsWithIds.put(R.id.textPromo, 2);
        sViewsWithIds.put(R.id.imageArrow, 3);
    }
    public long mDirtyFlags = -1L;
    /**
     * Slot 0 is held only here, and clearing its tag is its sole use in this class.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewPromoPersonalOfferSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the three id-mapped views plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewPromoPersonalOfferSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferIconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty as soon as construction ends.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to apply, a rebind only resets the flag, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
