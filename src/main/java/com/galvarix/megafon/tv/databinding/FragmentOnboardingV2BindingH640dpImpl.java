/*
 * Binds the h640dp variant of the second onboarding layout to the shared base. mapBindings fills a
 * seven-slot array, with the root at slot 0 and six views with ids at slots 1 to 6. The second
 * constructor casts those slots into the base fields in parameter order. With no variables,
 * setVariable returns false for any id and executeBindings only clears the dirty flags. The slot
 * table matches the default-layout binding exactly, so both feed the base the same way.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout-h640dp/fragment_onboarding_v2: it maps the views of the base and binds no expressions.
 */
public class FragmentOnboardingV2BindingH640dpImpl extends FragmentOnboardingV2Binding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must equal the index cast in the three-argument constructor; btnLogin in
        // slot 1 is cast to Button, and the others to TextView, View or RecyclerView.
        sViewsWithIds.put(R.id.btnLogin, 1);
        sViewsWithIds.put(R.id.buttonClose, 2);
        sViewsWithIds.put(R.id.extraSpace, 3);
        sViewsWithIds.put(R.id.featuresList, 4);
        sViewsWithIds.put(R.id.textDisclaimer, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentOnboardingV2BindingH640dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentOnboardingV2BindingH640dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0 and requests a rebind, so executeBindings runs once after construction.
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
