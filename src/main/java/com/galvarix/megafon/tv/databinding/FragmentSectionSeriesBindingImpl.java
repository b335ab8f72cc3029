/*
 * Builds the series section binding by letting mapBindings place seven identified views and the
 * root into an eight-slot array, then casting each slot into its field. Unlike the other section
 * screens shown, the root is a ConstraintLayout. With no variables or observed objects, one dirty
 * bit tracks whether a rebind is still owed, and executing bindings only clears it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class FragmentSectionSeriesBindingImpl extends FragmentSectionSeriesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Two resource ids use underscores, text_filter_summary at slot 1 and view_empty at slot
        // 7, while the fields are textFilterSummary and viewEmpty. It is the slot numbers, not the
        // names, that link this table to the casts below.
        sViewsWithIds.put(R.id.text_filter_summary, 1);
        sViewsWithIds.put(R.id.filtersView, 2);
        sViewsWithIds.put(R.id.shimmerLayout, 3);
        sViewsWithIds.put(R.id.swipeRefresh, 4);
        sViewsWithIds.put(R.id.contentList, 5);
        sViewsWithIds.put(R.id.emptyViewContainer, 6);
        sViewsWithIds.put(R.id.view_empty, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSectionSeriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentSectionSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] becomes contentList first because arguments follow the parent's parameter
        // order. A slot given the wrong cast here fails with ClassCastException when the binding
        // is created.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.views.HorizontalFiltersView) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.EmptyView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Field initialization has already set every bit before this runs from the
                // constructor. Narrowing to 0x1 still leaves hasPendingBindings true until
                // executeBindings clears it.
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
