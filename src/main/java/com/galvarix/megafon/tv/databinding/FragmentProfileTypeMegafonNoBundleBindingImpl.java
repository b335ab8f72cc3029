/*
 * Concrete binding for the no-bundle profile layout. A 12-slot bindings array is described by
 * static tables in which a single container hosts all three included layouts. The constructor maps
 * the tree, casts slots onto the superclass fields, marks the nested bindings as contained, and
 * schedules a first bind. Invalidation, pending checks, lifecycle owner and execution each reach
 * the nested bindings too, while mDirtyFlags keeps one bit per nested binding plus a catch-all
 * bit.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.galvarix.megafon.tv.R;

public class FragmentProfileTypeMegafonNoBundleBindingImpl extends FragmentProfileTypeMegafonNoBundleBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the include container, slots 2 to 4 hold the included
        // bindings, and slots 5 to 11 hold the id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The container in slot 1 includes tariff upgrade, promo and promocodes in slots 2, 3 and
        // 4; the three arrays are parallel and must stay in the same order.
        sIncludes.setIncludes(1, 
            new String[] {"element_profile_tariff_upgrade_link", "element_profile_promo_section", "element_profile_promocodes_section"},
            new int[] {2, 3, 4},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_tariff_upgrade_link,
                com.galvarix.megafon.tv.R.layout.element_profile_promo_section,
                com.galvarix.megafon.tv.R.layout.element_profile_promocodes_section});
        // These slots must match the casts in the constructor; a mismatch puts the wrong view in a
        // field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.slider_personal_offers, 6);
        sViewsWithIds.put(R.id.imageLogo, 7);
        sViewsWithIds.put(R.id.textBundleSource, 8);
        sViewsWithIds.put(R.id.layout_section_traffic_info, 9);
        sViewsWithIds.put(R.id.textTrafficCost, 10);
        sViewsWithIds.put(R.id.layout_section_external_sub, 11);
    }
    public final android.widget.LinearLayout mboundView0;
    /**
     * The root and the include container have no id entry, so they are kept under their slot
     * numbers.
     */
    public final android.widget.LinearLayout mboundView1;

    public FragmentProfileTypeMegafonNoBundleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTypeMegafonNoBundleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 covers the three nested bindings; the casts follow the superclass
        // parameter order, not slot order.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) bindings[3]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) bindings[4]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView) bindings[6]
            , (com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Marking each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.promoSection);
        setContainedBinding(this.promocodesSection);
        setContainedBinding(this.tariffUpgradeSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the catch-all flag 3 is set; the nested bindings are invalidated directly
                // afterwards.
                mDirtyFlags = 0x8L;
        }
        tariffUpgradeSection.invalidateAll();
        promoSection.invalidateAll();
        promocodesSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit here, or pending work in any nested binding, makes the layout report
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // The included layouts share this binding's lifecycle owner.
        tariffUpgradeSection.setLifecycleOwner(lifecycleOwner);
        promoSection.setLifecycleOwner(lifecycleOwner);
        promocodesSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids here differ from the corporate layout: 0 is promocodes, 1 is promo,
        // 2 is tariff upgrade, matching flag bits 0x1, 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangePromocodesSection((com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) object, fieldId);
            case 1 :
                return onChangePromoSection((com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) object, fieldId);
            case 2 :
                return onChangeTariffUpgradeSection((com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePromocodesSection(com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding PromocodesSection, int fieldId) {
        switch (fieldId) {
            // 0: the whole included binding changed
            case 0: {
                synchronized(this) {
                    // Example: with the flags at 0, a change to the promocodes binding sets them
                    // to 0x1, which keeps hasPendingBindings true until the next bind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePromoSection(com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding PromoSection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Field id 0 sets bit 0x2; other field ids are ignored.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeTariffUpgradeSection(com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBinding TariffUpgradeSection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Field id 0 sets bit 0x4 for the tariff-upgrade link; other ids return false.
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
            // Flags are cleared before the nested bindings run, so a change arriving during their
            // execution sets a new bit.
            mDirtyFlags = 0;
        }
        // Nested bindings run their pending work in the order tariff upgrade, promo, promocodes.
        executeBindingsOn(tariffUpgradeSection);
        executeBindingsOn(promoSection);
        executeBindingsOn(promocodesSection);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promocodesSection
        flag 1 (0x2L): promoSection
        flag 2 (0x4L): tariffUpgradeSection
        flag 3 (0x8L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
