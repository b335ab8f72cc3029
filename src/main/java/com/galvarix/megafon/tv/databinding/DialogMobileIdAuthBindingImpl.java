/*
 * Binds the mobile ID sign-in dialog to a MobileIdAuthViewModel and an isRegistration flag.
 * Setters and observable callbacks set bits in mDirtyFlags and ask for a rebind. executeBindings
 * then takes those bits and updates only the views whose inputs changed: vm.eulaChecked sets the
 * checkbox and the button's enabled state, vm.progress sets the button's progress, and
 * isRegistration sets whether a layout is shown. Ticking the checkbox writes back into
 * vm.eulaChecked through an inverse listener, and clicking the button calls vm.proceedAuth.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class DialogMobileIdAuthBindingImpl extends DialogMobileIdAuthBinding implements com.galvarix.megafon.tv.generated.callback.OnClickListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 3 hold views found by tag, with
        // the checkbox at slot 3. These three ids fill slots 4 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.textAgreeEula, 5);
        sViewsWithIds.put(R.id.eulaMobileId, 6);
    }
    // views
    public final android.widget.ScrollView mboundView0;
    public final com.galvarix.megafon.tv.ui.view.ButtonWithProgress mboundView1;
    public final android.widget.LinearLayout mboundView2;
    // click callbacks
    public final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener checkAgreeEulaandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox's checked state changes, through the listener that
        // executeBindings installs under flag 0x10.
        @Override
        public void onChange() {
            // Writes the checkbox state back to vm.eulaChecked
            boolean vmEulaCheckedGet = DialogMobileIdAuthBindingImpl.this.checkAgreeEula.isChecked();
            // vm
            com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel vm = mVm;
            // vm.eulaChecked
            androidx.databinding.ObservableBoolean vmEulaChecked = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.eulaChecked != null
            boolean vmEulaCheckedJavaLangObjectNull = false;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            // With no vm, or a vm whose eulaChecked is null, the tick is not stored and the model
            // keeps its old value.
            if (vmJavaLangObjectNull) {



                vmEulaChecked = vm.getEulaChecked();

                vmEulaCheckedJavaLangObjectNull = (vmEulaChecked) != (null);
                if (vmEulaCheckedJavaLangObjectNull) {



                    // Setting the observable fires onChangeVmEulaChecked, which schedules a
                    // rebind. CompoundButtonBindingAdapter.setChecked skips a value equal to the
                    // current state, so this round trip settles instead of looping.
                    vmEulaChecked.set(vmEulaCheckedGet);
                }
            }
        }
    };

    public DialogMobileIdAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DialogMobileIdAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots this binding can watch: slot 0 for vm.eulaChecked
        // and slot 1 for vm.progress, the same numbers onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[4]
            );
        // Removes the lookup tag that mapBindings used to find each of these views.
        this.checkAgreeEula.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galvarix.megafon.tv.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x10, which every mask in executeBindings contains, so the first pass writes
        // all views and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    // variable ids: 2 = isRegistration, 5 = vm
    public boolean setVariable(int variableId, Object variable)  {
        // Only ids 2 and 5 are handled. Any other id returns false, so the caller knows the
        // variable does not belong here. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setIsRegistration((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setVm((com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsRegistration(java.lang.Boolean IsRegistration) {
        // Flag 0x4 only matches the isRegistration branch (mask 0x14), so the view model's views
        // are not rewritten.
        this.mIsRegistration = IsRegistration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setVm(com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel Vm) {
        // Flag 0x8 is in masks 0x19 and 0x1a, so a new vm re-reads both observables and moves
        // their registrations to the new vm's fields. The listeners under 0x10 are left as they
        // are.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmEulaChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmProgress((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmEulaChecked(androidx.databinding.ObservableBoolean VmEulaChecked, int fieldId) {
        // Only fieldId 0 marks flag 0x1; that is the whole-value notice an ObservableBoolean sends
        // from set. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVmProgress(androidx.databinding.ObservableBoolean VmProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. Changes that arrive during this pass
            // therefore set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isRegistration = mIsRegistration;
        androidx.databinding.ObservableBoolean vmProgress = null;
        com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel vm = mVm;
        boolean vmEulaCheckedGet = false;
        androidx.databinding.ObservableBoolean vmEulaChecked = null;
        boolean vmProgressGet = false;

        // 0x1b covers both observables, vm, and the full-invalidate bit. A change to
        // isRegistration alone (0x4) skips every read here.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.eulaChecked
                        vmEulaChecked = vm.getEulaChecked();
                    }
                // Keeps slot 0 attached to the current eulaChecked, or detached when it is null,
                // so its changes arrive at onFieldChange as localFieldId 0.
                updateRegistration(0, vmEulaChecked);


                if (vmEulaChecked != null) {
                    // read vm.eulaChecked.get()
                    vmEulaCheckedGet = vmEulaChecked.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (vm != null) {
                        // read vm.progress
                        vmProgress = vm.getProgress();
                    }
                // Same as for slot 0: slot 1 follows the current vm.progress.
                updateRegistration(1, vmProgress);


                if (vmProgress != null) {
                    // read vm.progress.get()
                    vmProgressGet = vmProgress.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Example: if vm.eulaChecked is true, the box is ticked and the button enabled. If it
            // is false, or vm is null, the box is unticked and the button disabled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkAgreeEula, vmEulaCheckedGet);
            this.mboundView1.setEnabled(vmEulaCheckedGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full invalidate. The adapter turns checkbox changes into calls to
            // checkAgreeEulaandroidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkAgreeEula, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkAgreeEulaandroidCheckedAttrChanged);
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.galvarix.megafon.tv.utils.BindingAdapters.showProgress(this.mboundView1, vmProgressGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            com.galvarix.megafon.tv.utils.BindingAdapters.showIf(this.mboundView2, isRegistration);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // mVm is read once into a local so the null check and the call use the same object even if
        // setVm runs between them. A null vm makes the click do nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.proceedAuth();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.eulaChecked
        flag 1 (0x2L): vm.progress
        flag 2 (0x4L): isRegistration
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
