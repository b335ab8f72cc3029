/*
 * Wraps an inflated tv_schedule_program row. mapBindings collects eight slots, the root
 * LinearLayout at 0 and seven child views by id, and the constructor passes them to the base in
 * the base's parameter order. The root is handed to the base as one of its views and is also kept
 * here as mboundView0, so both names point at the same LinearLayout. No variables exist, so
 * setVariable refuses every id and executeBindings only clears the pending-rebind bit.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/tv_schedule_program: it maps the views of the base and binds no expressions.
 */
public class TvScheduleProgramBindingImpl extends TvScheduleProgramBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.paidIcon, 1);
        sViewsWithIds.put(R.id.playBtn, 2);
        sViewsWithIds.put(R.id.playIcon, 3);
        sViewsWithIds.put(R.id.programNameTxt, 4);
        sViewsWithIds.put(R.id.programParentalRating, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.startTimeTxt, 7);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public TvScheduleProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Eight slots: the root plus the seven ids listed above, indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TvScheduleProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slots 1 to 6 come first,
        // then slot 0 (the root), then slot 7 for startTimeTxt.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.CircularProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit to 0x1 and schedules a pass, so hasPendingBindings answers true until
        // executeBindings runs.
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
