/*
 * Builds the tariff onboarding binding from an inflated view. mapBindings fills a nine-slot array,
 * with the root at slot 0 and the eight views with ids at slots 1 to 8 as sViewsWithIds assigns
 * them. The second constructor casts those slots into the base fields. The layout binds no
 * variables, so the dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll, and executeBindings just resets it.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_onboarding_tariff: it maps the views of the base and binds no expressions.
 */
public class FragmentOnboardingTariffBindingImpl extends FragmentOnboardingTariffBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the alphabetical order of the ids and match the cast order in the
        // constructor below; shimmerLayout in slot 3 must be a ShimmerFrameLayout or the cast
        // throws.
        sViewsWithIds.put(R.id.buttonClose, 1);
        sViewsWithIds.put(R.id.recyclerPackages, 2);
        sViewsWithIds.put(R.id.shimmerLayout, 3);
        sViewsWithIds.put(R.id.textFeature1, 4);
        sViewsWithIds.put(R.id.textFeature2, 5);
        sViewsWithIds.put(R.id.textFeature3, 6);
        sViewsWithIds.put(R.id.textFeature4, 7);
        sViewsWithIds.put(R.id.textPackages, 8);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentOnboardingTariffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentOnboardingTariffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the plain tag on the root so it does not stay on the view after mapping;
        // setRootTag then records this binding on the root.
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
        // Nothing is bound, so resetting the flags to 0 is the whole update; hasPendingBindings
        // then reports false until invalidateAll sets bit 0 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
