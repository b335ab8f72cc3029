/*
 * Maps the inflated offline configuration view tree onto the ten typed fields of its base and
 * keeps a single dirty flag. The two-argument constructor walks the tree once with mapBindings
 * over eleven slots. The array constructor casts each slot, clears the root's tag and stores the
 * binding on the root. It then calls invalidateAll, whose scheduled pass only resets the flag,
 * since no values are bound.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_series_offline_config: it maps the views of the base and binds no expressions.
 */
public class FragmentSeriesOfflineConfigBindingImpl extends FragmentSeriesOfflineConfigBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // null means no included layouts, so all eleven slots are plain views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the ids alphabetically. For example, R.id.qualityChooserSpinner is
        // slot 5, which is cast to Spinner and becomes qualityChooserSpinner.
        sViewsWithIds.put(R.id.btnDownload, 1);
        sViewsWithIds.put(R.id.episodeList, 2);
        sViewsWithIds.put(R.id.layoutContent, 3);
        sViewsWithIds.put(R.id.layoutOfflineNotAvailable, 4);
        sViewsWithIds.put(R.id.qualityChooserSpinner, 5);
        sViewsWithIds.put(R.id.slidingTabs, 6);
        sViewsWithIds.put(R.id.switchWifiOnly, 7);
        sViewsWithIds.put(R.id.textMobileTrafficWarning, 8);
        sViewsWithIds.put(R.id.textOfflineLifespanHint, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentSeriesOfflineConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Eleven slots: the root at 0 and the ten ids at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentSeriesOfflineConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A layout view whose type differs from its cast makes this constructor throw a
        // ClassCastException. The 0 passed up means no observable fields are tracked, matching
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        // Storing the binding on the root lets DataBindingUtil.getBinding return it for that view
        // later.
        setRootTag(root);
        // The initializer left mDirtyFlags all ones; this call sets it to 1 and schedules the
        // first pass.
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
            // True from construction until the first pass runs, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // This layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass only marks the binding clean, under the same lock invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
