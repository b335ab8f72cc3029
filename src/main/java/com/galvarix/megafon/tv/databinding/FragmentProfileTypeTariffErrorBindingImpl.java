/*
 * Builds the binding for the tariff-error profile layout. A static table tells the view-tree scan
 * where each tagged container, the two included sections and seven identified views go, and the
 * constructor passes those slots to the parent fields. With no variables to evaluate, the update
 * cycle only forwards invalidation, the lifecycle owner and pending work to the promo and
 * promocodes bindings, using dirty bits that record which child changed.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class FragmentProfileTypeTariffErrorBindingImpl extends FragmentProfileTypeTariffErrorBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots, 0 to 10: containers at 0 and 1, includes at 2 and 3, and identified views
        // at 4 to 10. This must equal the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Both sections are included inside the container in slot 1; the promo binding lands at 2
        // and promocodes at 3.
        sIncludes.setIncludes(1, 
            new String[] {"element_profile_promo_section", "element_profile_promocodes_section"},
            new int[] {2, 3},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_promo_section,
                com.galvarix.megafon.tv.R.layout.element_profile_promocodes_section});
        // Views found by id only, e.g. the expand button at 8 and the collapse button at 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.toolbar, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.slider_personal_offers, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textview_title, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textview_message, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.button_expand, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.button_collapse, 9);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layout_section_external_sub, 10);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;

    public FragmentProfileTypeTariffErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Scans the root view tree once into an 11-slot array, then delegates to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTypeTariffErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches localFieldId cases 0 and 1. Collapse comes first from slot 9 and expand
        // second from slot 8, following the parent's parameter order rather than the slot order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) bindings[2]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the scan tag so the container's tag is free afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers this binding as container of both sections, so their change reports come back
        // through onFieldChange.
        setContainedBinding(this.promoSection);
        setContainedBinding(this.promocodesSection);
        setRootTag(root);
        // Must follow the child assignments, because it invalidates the children too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, the full-rebind bit, replacing any child bits; the starting
                // all-ones value becomes 0x4 here.
                mDirtyFlags = 0x4L;
        }
        promoSection.invalidateAll();
        promocodesSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits first under the lock, then each child until one has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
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
        promoSection.setLifecycleOwner(lifecycleOwner);
        promocodesSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is promocodes and 1 is promo; any other id returns false and leaves the flags
        // unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangePromocodesSection((com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) object, fieldId);
            case 1 :
                return onChangePromoSection((com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePromocodesSection(com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding PromocodesSection, int fieldId) {
        // Only field id 0 marks the change, setting 0x1; true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePromoSection(com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding PromoSection, int fieldId) {
        // Bit 0x2 by the same rule; with 0x1 set already, the result is 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing of its own to bind, so all bits are cleared before the children run.
            mDirtyFlags = 0;
        }
        // Each child runs only if it has pending work.
        executeBindingsOn(promoSection);
        executeBindingsOn(promocodesSection);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promocodesSection
        flag 1 (0x2L): promoSection
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; the value is ignored and false is returned.
        return false;
    }
}
