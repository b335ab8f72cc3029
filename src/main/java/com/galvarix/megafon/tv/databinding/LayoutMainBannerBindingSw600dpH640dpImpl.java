/*
 * Builds the banner binding for the layout-sw600dp-h640dp variant, which, like the h640dp one,
 * carries both bannerSlider and bannerContainer. mapBindings walks root into three slots using the
 * ids in sViewsWithIds. The second constructor casts slots 1 and 2 into the base fields, keeps the
 * root LinearLayout, and calls invalidateAll so a rebind is queued.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout-sw600dp-h640dp/layout_main_banner: it maps the views of the base and binds no expressions.
 */
public class LayoutMainBannerBindingSw600dpH640dpImpl extends LayoutMainBannerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bannerSlider, 1);
        sViewsWithIds.put(R.id.bannerContainer, 2);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public LayoutMainBannerBindingSw600dpH640dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Size 3 covers slot 0 for the root plus slots 1 and 2 from sViewsWithIds; a smaller size
        // would leave the bindings[2] read below out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LayoutMainBannerBindingSw600dpH640dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (com.galvarix.megafon.tv.refactored.ui.views.banners.BannerSliderView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings through the base class instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings zeroes the flags.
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
