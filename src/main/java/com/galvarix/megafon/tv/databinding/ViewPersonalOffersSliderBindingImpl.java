/*
 * Binds the personal-offers slider layout. It looks up the counter, pager and page indicator by ID
 * into slots 1 to 3, keeps the root FrameLayout from slot 0 as mboundView0, and passes the rest to
 * ViewPersonalOffersSliderBinding. Nothing in the layout is bound to data, so the dirty flag is
 * the only state: the constructor sets it, executeBindings clears it and hasPendingBindings reads
 * it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewPersonalOffersSliderBindingImpl extends ViewPersonalOffersSliderBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_counter, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.pageIndicator, 3);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ViewPersonalOffersSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three IDs mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewPersonalOffersSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map in reverse of parameter order: the indicator comes from slot 3, the pager from
        // 2 and the counter from 1.
        super(bindingComponent, root, 0
            , (com.viewpagerindicator.CirclePageIndicator) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.RoundCounter) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root was found through its binding tag, so only its tag is cleared; the
        // ID-mapped views are not touched.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after the field initializer has run, so the all-ones start value becomes 0x1 and
        // a rebind is requested.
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
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
