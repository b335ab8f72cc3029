/*
 * Builds the binding for a profile layout with four included sections: a blocked-content block and
 * three sections for tariff upgrade, promo and promocodes. A static table maps each tagged view,
 * include and identified view to a slot in the array produced by the view-tree scan, and the
 * constructor passes those slots to the parent fields. No variables are accepted, so rebinding
 * only runs the children's pending work. A long of dirty bits has one bit per child, set when that
 * child reports a change, plus a full-rebind bit set by invalidateAll; executeBindings clears them
 * all.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class FragmentProfileTypeSmlBindingImpl extends FragmentProfileTypeSmlBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots, 0 to 16. Slots 0 to 2 are the tagged containers, 3 to 6 the included
        // bindings, and 7 to 16 the views found by id; the size must equal the count given to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Three includes live inside the container in slot 1, in the order tariff upgrade at 4,
        // promo at 5 and promocodes at 6.
        sIncludes.setIncludes(1, 
            new String[] {"element_profile_tariff_upgrade_link", "element_profile_promo_section", "element_profile_promocodes_section"},
            new int[] {4, 5, 6},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_tariff_upgrade_link,
                com.galvarix.megafon.tv.R.layout.element_profile_promo_section,
                com.galvarix.megafon.tv.R.layout.element_profile_promocodes_section});
        // The blocked-content include sits in the other container, in slot 2, and its binding goes
        // to slot 3.
        sIncludes.setIncludes(2, 
            new String[] {"element_profile_blocked_content"},
            new int[] {3},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_blocked_content});
        // Identified views without a binding tag, stored at slots 7 to 16, e.g. the scroll view at
        // 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.toolbar, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.scroll, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.slider_personal_offers, 9);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layout_tariff_code_frame, 10);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textview_tariff_code, 11);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageview_tariff_icon, 12);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textBundleSource, 13);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textview_tariff_name, 14);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.llFeaturesContainer, 15);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layout_section_external_sub, 16);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;
    public final android.widget.LinearLayout mboundView2;

    public FragmentProfileTypeSmlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Scans the root view tree once into a 17-slot array, then delegates to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTypeSmlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 matches localFieldId cases 0 to 3 in onFieldChange. Arguments follow the parent's
        // parameter order, so the slots jump, e.g. the icon from slot 12 comes second; each cast
        // must match the slot table.
        super(bindingComponent, root, 4
            , (com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBinding) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) bindings[5]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) bindings[6]
            , (android.widget.ScrollView) bindings[8]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView) bindings[9]
            , (com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBinding) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[7]
            );
        // Each included binding gets this binding as its container, so its change reports reach
        // onFieldChange here.
        setContainedBinding(this.groupBlockedState);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the scan tag on each container view so the tag is free afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.promoSection);
        setContainedBinding(this.promocodesSection);
        setContainedBinding(this.tariffUpgradeSection);
        // Stores the binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Called last because it touches all four children, which the super call has just
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-rebind bit and is set by nothing else; it replaces any
                // child bits, which the children's own invalidation makes redundant.
                mDirtyFlags = 0x10L;
        }
        groupBlockedState.invalidateAll();
        tariffUpgradeSection.invalidateAll();
        promoSection.invalidateAll();
        promocodesSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns on the first hit: own bits first, then the children in a fixed order, so a
            // later child is not asked once an earlier one reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (groupBlockedState.hasPendingBindings()) {
            return true;
        }
        if (tariffUpgradeSection.hasPendingBindings()) {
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
        groupBlockedState.setLifecycleOwner(lifecycleOwner);
        tariffUpgradeSection.setLifecycleOwner(lifecycleOwner);
        promoSection.setLifecycleOwner(lifecycleOwner);
        promocodesSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId order differs from the slot order: 2 is promocodes and 3 is promo, the
        // reverse of slots 5 and 6. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupBlockedState((com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBinding) object, fieldId);
            case 1 :
                return onChangeTariffUpgradeSection((com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBinding) object, fieldId);
            case 2 :
                return onChangePromocodesSection((com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) object, fieldId);
            case 3 :
                return onChangePromoSection((com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeGroupBlockedState(com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBinding GroupBlockedState, int fieldId) {
        // Only field id 0 marks a change. For example, flags 0x10 left by invalidateAll become
        // 0x11 when the blocked-content child reports one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, bit 0x2.
     */
    public final boolean onChangeTariffUpgradeSection(com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBinding TariffUpgradeSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, bit 0x4.
     */
    public final boolean onChangePromocodesSection(com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding PromocodesSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, bit 0x8; the four child bits together make 0xF.
     */
    public final boolean onChangePromoSection(com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding PromoSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the children run, because this binding has no expressions of its own
            // to evaluate.
            mDirtyFlags = 0;
        }
        // Children run in the same order hasPendingBindings checks them; each runs only if it has
        // pending work.
        executeBindingsOn(groupBlockedState);
        executeBindingsOn(tariffUpgradeSection);
        executeBindingsOn(promoSection);
        executeBindingsOn(promocodesSection);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupBlockedState
        flag 1 (0x2L): tariffUpgradeSection
        flag 2 (0x4L): promocodesSection
        flag 3 (0x8L): promoSection
        flag 4 (0x10L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}
