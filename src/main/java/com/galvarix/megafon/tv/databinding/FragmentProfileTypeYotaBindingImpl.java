/*
 * Turns an inflated profile view tree into a binding whose base fields point at the external
 * subscription section, the personal offers slider and the toolbar, with two included section
 * bindings nested inside. The two-argument constructor walks the tree once with mapBindings using
 * the static id and include tables, and the array constructor casts each slot to its field.
 * Invalidation, pending checks, lifecycle owner and execution all cascade from this binding to
 * promoSection and promocodesSection, so the nested layouts refresh with their parent.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_profile_type_yota: it maps the views of the base and binds no expressions.
 */
public class FragmentProfileTypeYotaBindingImpl extends FragmentProfileTypeYotaBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six slots in all. Index 0 is the root, 1, 4 and 5 come from ids, and 2 and 3
        // are the two includes found inside the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"element_profile_promo_section", "element_profile_promocodes_section"},
            new int[] {2, 3},
            new int[] {R.layout.element_profile_promo_section, R.layout.element_profile_promocodes_section});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutSectionExternalSub, 1);
        sViewsWithIds.put(R.id.sliderPersonalOffers, 4);
        sViewsWithIds.put(R.id.toolbarView, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentProfileTypeYotaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 6 is the size of the slot array, one more than the highest index, 5, used in the tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentProfileTypeYotaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // bindings[2] and bindings[3] hold the child bindings mapBindings created for the
        // includes, not plain views. The 0 passed up means no observable fields are tracked, which
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBinding) bindings[2]
            , (com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBinding) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView) bindings[4]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view, now that mapping is done.
        this.mboundView0.setTag(null);
        // Registering each included binding as contained ties it to this parent, so a rebind the
        // child requests is routed through the parent.
        setContainedBinding(this.promoSection);
        setContainedBinding(this.promocodesSection);
        // Storing the binding on the root tag lets DataBindingUtil.getBinding return this object
        // for the root view later.
        setRootTag(root);
        // The field initializer ran after the super call, so mDirtyFlags is all ones here. This
        // call sets it to the single bit 1, marks both children dirty and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag this binding uses, since it declares no variables or
                // observed fields.
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated before the rebind request, so the coming pass finds them dirty
        // too.
        promoSection.invalidateAll();
        promocodesSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, under the lock. The children are asked only when this
        // binding is clean, so any one dirty level makes the result true.
        if (promoSection.hasPendingBindings()) {
            return true;
        }
        if (promocodesSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for every id, because this layout accepts no variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps both included layouts tied to the same lifecycle as the
        // parent.
        promoSection.setLifecycleOwner(lifecycleOwner);
        promocodesSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so an invalidateAll that arrives during
            // their pass leaves a nonzero value and is not lost.
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings now, promo section first and then promocodes section.
        executeBindingsOn(promoSection);
        executeBindingsOn(promocodesSection);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
