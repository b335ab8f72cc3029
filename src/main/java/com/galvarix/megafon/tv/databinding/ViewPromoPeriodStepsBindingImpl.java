/*
 * Connects the promo period steps layout, built from an array of root views, to the fields of
 * ViewPromoPeriodStepsBinding. mapBindings walks the roots into a twelve-slot array. The
 * constructor casts each slot into a field, clears the view tags it used, records the roots and
 * calls invalidateAll. There are no variables or observable fields, so a rebind only resets the
 * dirty flag.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewPromoPeriodStepsBindingImpl extends ViewPromoPeriodStepsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 6 to 11 are found by view id. Slots 0 to 5 come from binding tags instead, for
        // example textDays in slot 0.
        sViewsWithIds.put(R.id.dot1, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.dot2, 8);
        sViewsWithIds.put(R.id.line2, 9);
        sViewsWithIds.put(R.id.dot3, 10);
        sViewsWithIds.put(R.id.line3, 11);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ViewPromoPeriodStepsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // 12 is the slot count, one more than the highest index used (11).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ViewPromoPeriodStepsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only root[0] becomes the base root. Slots do not follow field order: dot1, dot2 and dot3
        // take slots 6, 8 and 10, and line1, line2 and line3 take 7, 9 and 11.
        super(bindingComponent, root[0], 0
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 1 holds a text view that the base class does not expose.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.section1.setTag(null);
        this.section2.setTag(null);
        this.section3.setTag(null);
        this.textDays.setTag(null);
        this.textStart.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
}
