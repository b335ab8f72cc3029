/*
 * Concrete binding for the default internal settings layout, whose root is a ScrollView. The short
 * constructor lets mapBindings fill a 26-slot array from the root, the include table and the id
 * table. The long one casts those slots into the base fields, registers the included child binding
 * and invalidates. After that, the flag methods act on this binding first and then on the child.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting;

public class ActivityInternalSettingsBindingImpl extends ActivityInternalSettingsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The include table has the same 26 slots as the bindings array. View 1, the inner
        // LinearLayout, holds the debug_options_mc2_only_checks include, and its binding lands in
        // slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, 
            new String[] {"debug_options_mc2_only_checks"},
            new int[] {2},
            new int[] {R.layout.debug_options_mc2_only_checks});
        // The remaining ids map to slots 3 to 25. These are the indices the long constructor
        // reads, so changing one here means changing the matching cast.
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
        sViewsWithIds.put(R.id.groupButtons, 19);
        sViewsWithIds.put(R.id.btnResetLaunchCount, 20);
        sViewsWithIds.put(R.id.btnCrashMe, 21);
        sViewsWithIds.put(R.id.btnTestAppUpdate, 22);
        sViewsWithIds.put(R.id.btnTestTechWorks, 23);
        sViewsWithIds.put(R.id.btnResetEvents, 24);
        sViewsWithIds.put(R.id.textMiscInfo, 25);
    }
    @NonNull
    public final ScrollView mboundView0;
    @NonNull
    public final LinearLayout mboundView1;

    public ActivityInternalSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The localFieldCount of 1 reserves observed-field slot 0 for mc2OnlyLayout, which is the id
     * onFieldChange switches on.
     */
    public ActivityInternalSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // this layout has no btnRunAptusTests view
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (Button) bindings[21]
            , (Button) bindings[24]
            , (Button) bindings[20]
            , null
            , (Button) bindings[22]
            , (Button) bindings[23]
            , (CheckboxDebugSetting) bindings[16]
            , (CheckboxDebugSetting) bindings[17]
            , (CheckboxDebugSetting) bindings[14]
            , (CheckboxDebugSetting) bindings[13]
            , (CheckboxDebugSetting) bindings[18]
            , (CheckboxDebugSetting) bindings[10]
            , (EditText) bindings[8]
            , (Spinner) bindings[15]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (DebugOptionsMc2OnlyChecksBinding) bindings[2]
            , (Button) bindings[9]
            , (Spinner) bindings[6]
            , (Spinner) bindings[12]
            , (TextView) bindings[5]
            , (TextView) bindings[25]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the child so its changes reach onFieldChange as local field 0. It reads the
        // field set by super, so it must follow the super call.
        setContainedBinding(this.mc2OnlyLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, one above flag 0 for the child. The child is
                // invalidated too, so both rebind.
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
        // Pending work in the child counts as pending here, so a caller waiting on this binding
        // also waits for the include.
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
     * Only field id 0 of the child sets the 0x1 flag and reports a change. For example, flags at 0
     * after a rebind become 0x1, so hasPendingBindings turns true.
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
            // Flags are cleared under the lock before the child runs. A change the child raises
            // during its own execution therefore marks this binding dirty again instead of being
            // lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mc2OnlyLayout);
    }

    /**
     * Field initializers run after the super call, so this starts with every bit set. The
     * constructor's invalidateAll then narrows it to 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mc2OnlyLayout
        flag mapping end*/
}
