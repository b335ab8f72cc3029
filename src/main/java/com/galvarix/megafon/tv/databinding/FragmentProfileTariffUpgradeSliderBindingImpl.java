/*
 * Wires the tariff-upgrade slider layout to a binding object: a root LinearLayout holding a
 * toolbar, a ViewPager and a circle page indicator. The static id table tells mapBindings which
 * inflated views to collect into which slots of a bindings array, and the second constructor hands
 * those slots to the superclass fields. The layout has no variables and observes nothing, so
 * binding only sets and clears a single dirty bit.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.galvarix.megafon.tv.R;

public class FragmentProfileTariffUpgradeSliderBindingImpl extends FragmentProfileTariffUpgradeSliderBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 3 are used here, and slot 0
     * is always the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
    }
    public final android.widget.LinearLayout mboundView0;

    public FragmentProfileTariffUpgradeSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 4 is the root plus the three id-mapped views; sIncludes is null
        // because this layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTariffUpgradeSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange never has work to
        // do. The casts follow the superclass parameter order (indicator, pager, toolbar), not
        // slot order.
        super(bindingComponent, root, 0
            , (com.viewpagerindicator.CirclePageIndicator) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker mapBindings used to find it, before
        // setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating here schedules the first bind as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0, the catch-all flag, is set; any nonzero value makes
                // hasPendingBindings return true until executeBindings runs.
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
            // There are no expressions to push to views, so binding only marks the state clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is rejected with false.
        return false;
    }
}
