/*
 * Fills the same ViewGeneralCrossSaleBannerBinding fields as the default banner binding, but from
 * the sw600dp layout variant, so code holding the base type works with either. mapBindings gathers
 * the root and seven id-tagged views into an eight-slot array, and the constructor casts them into
 * the base fields. No expressions exist, so the dirty flag then only tracks whether a rebind is
 * pending.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout-sw600dp/view_general_cross_sale_banner: it maps the views of the base and binds no expressions.
 */
public class ViewGeneralCrossSaleBannerBindingSw600dpImpl extends ViewGeneralCrossSaleBannerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnSubscribe, 1);
        sViewsWithIds.put(R.id.gradientOverlay, 2);
        sViewsWithIds.put(R.id.imagePoster, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.textBody, 5);
        sViewsWithIds.put(R.id.textHeader, 6);
        sViewsWithIds.put(R.id.textName, 7);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewGeneralCrossSaleBannerBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ViewGeneralCrossSaleBannerBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Argument order follows the base constructor. Each cast assumes this variant uses the
        // same view class for that id; for example, slot 4 must be a CircularProgressBar, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (fr.castorflex.android.circularprogressbar.CircularProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the binding's own lock because invalidation may come from a different
                // thread than the one running executeBindings; any nonzero value makes
                // hasPendingBindings report true.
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
