/*
 * Builds the debug options binding from a single root view by mapping ten slots: nine checkboxes
 * found through the static id table and one layout found through its binding tag. The casts in the
 * second constructor route each slot to its base field. After that the binding is marked dirty and
 * a rebind requested. With no variables or observed fields, executeBindings only resets the flags.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class DebugOptionsMc2OnlyChecksBindingImpl extends DebugOptionsMc2OnlyChecksBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is absent because that view is
     * reached by tag. For example R.id.checkDisableNotificationsReading maps to 3, and bindings[3]
     * is the first checkbox argument, which becomes checkDisableNotificationsReading.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkForceDebugLog, 1);
        sViewsWithIds.put(R.id.checkDisableTimeCorrection, 2);
        sViewsWithIds.put(R.id.checkDisableNotificationsReading, 3);
        sViewsWithIds.put(R.id.checkEnableWebViewDebug, 4);
        sViewsWithIds.put(R.id.checkUseDemoCardPurchases, 5);
        sViewsWithIds.put(R.id.checkSkipRegEmail, 6);
        sViewsWithIds.put(R.id.showPlayerInfo, 7);
        sViewsWithIds.put(R.id.showPlayerErrorButton, 8);
        sViewsWithIds.put(R.id.disableAbTests, 9);
    }

    public DebugOptionsMc2OnlyChecksBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 10 must cover slots 0 through 9, the highest being disableAbTests.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DebugOptionsMc2OnlyChecksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[3]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[2]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[4]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[1]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[6]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[5]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[8]
            , (com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting) bindings[7]
            );
        // Only groupMc2Only carried a binding tag, so it is the only view whose tag is reset.
        this.groupMc2Only.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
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

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to bit 0, and
     * executeBindings clears it to 0, so hasPendingBindings is true from construction until the
     * first executeBindings run.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
