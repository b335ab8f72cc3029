/*
 * Connects a profile screen layout to its views. A static table tells the view-tree scan which
 * slot each tagged view, included layout and identified view goes into, and the constructor hands
 * those slots to the parent class fields. The binding accepts no variables, so its update cycle
 * only passes invalidation, the lifecycle owner and pending work on to the two included section
 * bindings. A long of dirty bits records which child reported a change; invalidateAll sets it and
 * executeBindings clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class FragmentProfileTypeNonMegafonBindingImpl extends FragmentProfileTypeNonMegafonBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots, 0 to 8. Slots 0 and 1 are the tagged LinearLayouts, 2 and 3 the included
        // sections, and 4 to 8 the views found by id. This size must equal the count passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Both includes sit inside the view in slot 1, and their bindings land in slots 2 and 3 in
        // the same order as the layout names.
        sIncludes.setIncludes(1, 
            new String[] {"element_profile_promo_section", "element_profile_promocodes_section"},
            new int[] {2, 3},
            new int[] {com.galvarix.megafon.tv.R.layout.element_profile_promo_section,
                com.galvarix.megafon.tv.R.layout.element_profile_promocodes_section});
        // Views that have an id but no binding tag; the scan stores each one at the slot given
        // here, e.g. the toolbar at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.toolbar, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.slider_personal_offers, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textInfo, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.button_to_megafon_web, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.layout_section_external_sub, 8);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;

    public FragmentProfileTypeNonMegafonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Scans the root view tree once into a nine-slot array, then delegates to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTypeNonMegafonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields, matching localFieldId cases 0 and 1 in
        // onFieldChange. Each cast must agree with the slot table, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) bindings[2]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked this view for the scan, so the view's tag is free afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the container of each included binding, so a change reported by a
        // child reaches onFieldChange here.
        setContainedBinding(this.promoSection);
        setContainedBinding(this.promocodesSection);
        // Stores the binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs after the super call has assigned the children, because invalidateAll invalidates
        // them too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces earlier bits rather than OR-ing them in. Bit 0x4 alone, which no child
                // handler sets, marks a full rebind: after construction the flags go from all ones
                // to 0x4, so hasPendingBindings returns true.
                mDirtyFlags = 0x4L;
        }
        promoSection.invalidateAll();
        promocodesSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked under the lock. Children are asked only when no own bit is set,
            // and the check stops at the first child with pending work.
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
        // localFieldId 0 is the promocodes section and 1 the promo section; any other id returns
        // false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangePromocodesSection((com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) object, fieldId);
            case 1 :
                return onChangePromoSection((com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePromocodesSection(com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding PromocodesSection, int fieldId) {
        // Only field id 0 sets the bit, e.g. flags 0 become 0x1; true tells the caller a rebind is
        // needed, and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePromoSection(com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding PromoSection, int fieldId) {
        // Same rule as the promocodes handler but with bit 0x2; if 0x1 is already set, the flags
        // become 0x3.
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
            // All bits are cleared before the children run, since this binding updates no views
            // itself; a change reported while the children run sets a fresh bit.
            mDirtyFlags = 0;
        }
        // Each call runs the child's bindings only if that child has pending work.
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
        // No variable id is accepted: every call returns false and the value is ignored.
        return false;
    }
}
