/*
 * Concrete binding for the corporate-profile layout. Static tables place every included layout and
 * every id-bearing view in a 14-slot bindings array. The constructor maps the inflated tree into
 * that array, casts the slots onto the superclass fields, and registers the three nested bindings
 * as contained. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * repeat their work on the nested bindings. mDirtyFlags keeps one bit per nested binding plus a
 * catch-all bit, and binding clears them before rebinding the nested layouts.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.galvarix.megafon.tv.R;

public class FragmentProfileTypeCorporateBindingImpl extends FragmentProfileTypeCorporateBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 and 2 are the LinearLayouts that host includes, slots 3 to 5
        // hold the included bindings, and slots 6 to 13 hold the id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The container in slot 1 includes the promo and promocodes layouts, which go to slots 4
        // and 5; names, slots and layout resources are parallel arrays, so their order must match.
        sIncludes.setIncludes(1, 
            new String[] {"element_profile_promo_section", "element_profile_promocodes_section"},
            new int[] {4, 5},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_promo_section,
                com.galvarix.megafon.tv.R.layout.element_profile_promocodes_section});
        // The container in slot 2 includes only the blocked-content layout, which goes to slot 3.
        sIncludes.setIncludes(2, 
            new String[] {"element_profile_blocked_content"},
            new int[] {3},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_blocked_content});
        // The constructor reads these views back at exactly these slots, so changing an index here
        // without changing the matching cast puts the wrong view in a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.scroll, 7);
        sViewsWithIds.put(R.id.slider_personal_offers, 8);
        sViewsWithIds.put(R.id.imageLogo, 9);
        sViewsWithIds.put(R.id.textBundleSource, 10);
        sViewsWithIds.put(R.id.tariff_name, 11);
        sViewsWithIds.put(R.id.layout_features_container, 12);
        sViewsWithIds.put(R.id.layout_section_external_sub, 13);
    }
    /**
     * The root and the two include containers have no entry in the id table, so they are kept
     * under their slot numbers.
     */
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.LinearLayout mboundView2;

    public FragmentProfileTypeCorporateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTypeCorporateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 matches the three nested bindings observed under local field ids 0 to 2.
        // The casts follow the superclass parameter order, which is why the slot numbers appear
        // out of sequence.
        super(bindingComponent, root, 3
            , (com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBinding) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) bindings[4]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) bindings[5]
            , (android.widget.ScrollView) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Each included binding is marked as contained by this one, so requests to rebind it are
        // handled through this binding.
        setContainedBinding(this.groupBlockedState);
        setContainedBinding(this.promoSection);
        setContainedBinding(this.promocodesSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all flag 3; the nested bindings are invalidated directly below,
                // not through flags 0 to 2.
                mDirtyFlags = 0x8L;
        }
        groupBlockedState.invalidateAll();
        promoSection.invalidateAll();
        promocodesSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, then each nested binding; pending work
            // in any child makes the whole layout report pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (groupBlockedState.hasPendingBindings()) {
            return true;
        }
        if (promoSection.hasPendingBindings()) {
            return true;
        }
        if (promocodesSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down ties observation in the included layouts to the same lifecycle as
        // this binding.
        groupBlockedState.setLifecycleOwner(lifecycleOwner);
        promoSection.setLifecycleOwner(lifecycleOwner);
        promocodesSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 are blocked content, promocodes and promo, matching flag bits
        // 0x1, 0x2 and 0x4; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupBlockedState((com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBinding) object, fieldId);
            case 1 :
                return onChangePromocodesSection((com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) object, fieldId);
            case 2 :
                return onChangePromoSection((com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeGroupBlockedState(com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBinding GroupBlockedState, int fieldId) {
        switch (fieldId) {
            // 0: the whole included binding changed
            case 0: {
                synchronized(this) {
                    // Example: after a bind the flags are 0, a change here makes them 0x1, and
                    // hasPendingBindings returns true until the next executeBindings.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePromocodesSection(com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding PromocodesSection, int fieldId) {
        // Same rule as above: field id 0 sets bit 0x2 and reports the change as handled, and any
        // other field id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePromoSection(com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding PromoSection, int fieldId) {
        // Field id 0 sets bit 0x4 for the promo section; other field ids leave the flags
        // unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested bindings run, so a change raised while they run
            // sets a new bit instead of being lost.
            mDirtyFlags = 0;
        }
        // The included bindings run their pending work in a fixed order: blocked content, promo,
        // promocodes.
        executeBindingsOn(groupBlockedState);
        executeBindingsOn(promoSection);
        executeBindingsOn(promocodesSection);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupBlockedState
        flag 1 (0x2L): promocodesSection
        flag 2 (0x4L): promoSection
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
