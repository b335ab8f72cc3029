/*
 * Concrete binding for the Sw600dp variant of the internal settings layout. It is rooted in a
 * LinearLayout and, unlike ActivityInternalSettingsBindingImpl, has a btnRunAptusTests button.
 * mapBindings fills 27 slots, and the long constructor casts them into the base fields, makes the
 * included DebugOptionsMc2OnlyChecksBinding a contained binding and invalidates. The dirty-flag
 * methods then cascade: invalidation, pending checks, lifecycle owner and execution each touch
 * this binding first and the child second.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting;

public class ActivityInternalSettingsBindingSw600dpImpl extends ActivityInternalSettingsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The 27 slots hold the root at 0, the inner LinearLayout carrying the include at 1, the
        // child binding at 2, and the ids at 3 to 26.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"debug_options_mc2_only_checks"},
            new int[] {2},
            new int[] {R.layout.debug_options_mc2_only_checks});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appVersion, 3);
        sViewsWithIds.put(R.id.groupTestOnly, 4);
        sViewsWithIds.put(R.id.textEndpointSubtitle, 5);
        sViewsWithIds.put(R.id.spinnerSelectServer, 6);
        sViewsWithIds.put(R.id.groupCustomServer, 7);
        sViewsWithIds.put(R.id.customServerUrl, 8);
        sViewsWithIds.put(R.id.saveCustomServerUrl, 9);
        sViewsWithIds.put(R.id.checkUseStageVCAS, 10);
        sViewsWithIds.put(R.id.textTrackingId, 11);
        sViewsWithIds.put(R.id.spinnerSelectTrackingId, 12);
        sViewsWithIds.put(R.id.checkPlaybackDebugInfoEnabled, 13);
        sViewsWithIds.put(R.id.checkEnableGALogging, 14);
        sViewsWithIds.put(R.id.drmModeSpinner, 15);
        sViewsWithIds.put(R.id.checkAutoStartTrailers, 16);
        sViewsWithIds.put(R.id.checkDumpLogs, 17);
        sViewsWithIds.put(R.id.checkPlayerDump, 18);
        // textMiscInfo takes slot 19 here, so the button ids sit one higher than in the default
        // variant and btnRunAptusTests takes the last slot, 26.
        sViewsWithIds.put(R.id.textMiscInfo, 19);
        sViewsWithIds.put(R.id.groupButtons, 20);
        sViewsWithIds.put(R.id.btnResetLaunchCount, 21);
        sViewsWithIds.put(R.id.btnCrashMe, 22);
        sViewsWithIds.put(R.id.btnTestAppUpdate, 23);
        sViewsWithIds.put(R.id.btnTestTechWorks, 24);
        sViewsWithIds.put(R.id.btnResetEvents, 25);
        sViewsWithIds.put(R.id.btnRunAptusTests, 26);
    }
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;

    public ActivityInternalSettingsBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the slot assigned above. bindings[26] feeds btnRunAptusTests, which
     * this variant supplies instead of null.
     */
    public ActivityInternalSettingsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (Button) bindings[22]
            , (Button) bindings[25]
            , (Button) bindings[21]
            , (Button) bindings[26]
            , (Button) bindings[23]
            , (Button) bindings[24]
            , (CheckboxDebugSetting) bindings[16]
            , (CheckboxDebugSetting) bindings[17]
            , (CheckboxDebugSetting) bindings[14]
            , (CheckboxDebugSetting) bindings[13]
            , (CheckboxDebugSetting) bindings[18]
            , (CheckboxDebugSetting) bindings[10]
            , (EditText) bindings[8]
            , (Spinner) bindings[15]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (DebugOptionsMc2OnlyChecksBinding) bindings[2]
            , (Button) bindings[9]
            , (Spinner) bindings[6]
            , (Spinner) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[19]
            , (TextView) bindings[11]
            );
        // Slots 0 and 1 are views with no base field; they are kept here so their binding tags can
        // be cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // This must come after super because it reads mc2OnlyLayout. Once it is registered, child
        // field changes call onFieldChange with local id 0.
        setContainedBinding(this.mc2OnlyLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Assigning it replaces any pending 0x1 child flag,
                // which executeBindings would clear anyway.
                mDirtyFlags = 0x2L;
        }
        mc2OnlyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mc2OnlyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings observe under one lifecycle.
        mc2OnlyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMc2OnlyLayout((DebugOptionsMc2OnlyChecksBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 from the child sets bit 0x1 and returns true. Any other id returns false and
     * leaves the flags alone.
     */
    public final boolean onChangeMc2OnlyLayout(DebugOptionsMc2OnlyChecksBinding Mc2OnlyLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's flags are zeroed, so a child
        // change raised meanwhile re-marks this binding.
        executeBindingsOn(mc2OnlyLayout);
    }

    /**
     * All ones at field initialization, then reduced to 0x2 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mc2OnlyLayout
        flag mapping end*/
}
