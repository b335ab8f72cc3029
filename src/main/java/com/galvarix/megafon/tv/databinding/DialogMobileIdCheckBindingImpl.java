/*
 * Binds the mobile ID check dialog to a MobileIdCheckViewModel and its
 * MobileIdCheckDialogFragment. Three observables on the view model drive the views: authError
 * shows an error text, retryBlock enables or disables two controls together, and retryTime sets
 * the retry button label, adding an mm:ss countdown while it is not zero. Setters and observable
 * changes set bits in mDirtyFlags, and executeBindings applies only the branches whose bits are
 * set. One control calls vm.retryAuth and the other calls view.signInByPassword, and each target
 * is read at click time.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import com.galvarix.megafon.tv.R;

public class DialogMobileIdCheckBindingImpl extends DialogMobileIdCheckBinding implements com.galvarix.megafon.tv.generated.callback.OnClickListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 3 hold views found by tag. The toolbar and subtitle are found by id into
        // slots 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
    }
    // views
    public final android.widget.ScrollView mboundView0;
    public final android.widget.TextView mboundView1;
    public final com.galvarix.megafon.tv.ui.view.CustomButton mboundView2;
    public final android.widget.TextView mboundView3;
    // click callbacks
    public final android.view.View.OnClickListener mCallback2;
    public final android.view.View.OnClickListener mCallback3;

    public DialogMobileIdCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogMobileIdCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for retryTime, 1 for retryBlock and 2 for authError, as used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (com.galvarix.megafon.tv.ui.view.CustomToolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.galvarix.megafon.tv.ui.view.CustomButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.galvarix.megafon.tv.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.galvarix.megafon.tv.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every value mask (0x29, 0x2a, 0x2c) and is also the listener
                // check, so this one bit forces a full pass.
                mDirtyFlags = 0x20L;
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

    // variable ids: 5 = vm, 4 = view
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 5 and 4 are handled. Any other id returns false.
        if (5 == variableId) {
            setVm((com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel) variable);
        }
        else if (4 == variableId) {
            setView((com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x8 is in all three observable masks, so a new vm re-reads and re-registers
            // retryTime, retryBlock and authError.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setView(com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment View) {
        // Flag 0x10 appears in no branch of executeBindings. The fragment is read only when
        // mboundView3 is clicked, so setting it changes no view.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot given to updateRegistration. An unknown slot returns false,
        // and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmRetryTime((androidx.databinding.ObservableLong) object, fieldId);
            case 1 :
                return onChangeVmRetryBlock((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmAuthError((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeVmRetryTime(androidx.databinding.ObservableLong VmRetryTime, int fieldId) {
        // fieldId 0 is the whole-value notice the observable sends from set. It marks the flag and
        // returns true, which requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVmRetryBlock(androidx.databinding.ObservableBoolean VmRetryBlock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVmAuthError(androidx.databinding.ObservableBoolean VmAuthError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel vm = mVm;
        androidx.databinding.ObservableLong vmRetryTime = null;
        long vmRetryTimeGet = 0;
        boolean vmRetryTimeZero = false;
        androidx.databinding.ObservableBoolean vmRetryBlock = null;
        boolean vmRetryBlockGet = false;
        boolean retryEnabled = false;
        androidx.databinding.ObservableBoolean vmAuthError = null;
        boolean vmAuthErrorGet = false;
        java.lang.String retryCountdown = null;
        java.lang.String retryText = null;

        // 0x2f is every input except view (0x10), because no view depends on the fragment.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {
                    if (vm != null) {
                        // read vm.retryTime
                        vmRetryTime = vm.getRetryTime();
                    }
                // A null vm passes null here, so slot 0 watches nothing and retryTime stays 0.
                updateRegistration(0, vmRetryTime);


                if (vmRetryTime != null) {
                    // read vm.retryTime.get()
                    vmRetryTimeGet = vmRetryTime.get();
                }


                // read vm.retryTime.get() == 0
                vmRetryTimeZero = vmRetryTimeGet == 0L;
                // The derived bits go into the local copy only: 0x80 when the time is zero, 0x40
                // otherwise. This way the countdown string is built only when it will be shown.
                if((dirtyFlags & 0x29L) != 0) {
                    if(vmRetryTimeZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // retryEnabled is the inverse of retryBlock. A null vm or null observable reads as
            // false, so both controls end up enabled.
            if ((dirtyFlags & 0x2aL) != 0) {


                    if (vm != null) {
                        // read vm.retryBlock
                        vmRetryBlock = vm.getRetryBlock();
                    }
                updateRegistration(1, vmRetryBlock);


                if (vmRetryBlock != null) {
                    // read vm.retryBlock.get()
                    vmRetryBlockGet = vmRetryBlock.get();
                }


                // read !vm.retryBlock.get()
                retryEnabled = !vmRetryBlockGet;
            }
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (vm != null) {
                        // read vm.authError
                        vmAuthError = vm.getAuthError();
                    }
                updateRegistration(2, vmAuthError);


                if (vmAuthError != null) {
                    // read vm.authError.get()
                    vmAuthErrorGet = vmAuthError.get();
                }
            }
        }

        // Example: a retryTime of 125, read as seconds, gives 125 % 3600 / 60 = 2 and 125 % 60 =
        // 5, so " 02:05". The % 3600 keeps the minutes in 0 to 59.
        if ((dirtyFlags & 0x40L) != 0) {
            // remaining time as " mm:ss"
            retryCountdown = " " + java.lang.String.format("%02d:%02d", (vmRetryTimeGet % 3600L) / 60L, vmRetryTimeGet % 60L);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // When the time is zero, retryCountdown stays null, but the ternary picks "" so the
            // label is the plain retry string. Otherwise the countdown is appended, for example
            // the label followed by " 02:05".
            retryText = this.mboundView2.getResources().getString(R.string.auth_mobile_id_check_retry) + (vmRetryTimeZero ? "" : retryCountdown);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The error text follows vm.authError. A null vm or null observable gives false.
            com.galvarix.megafon.tv.utils.BindingAdapters.showIf(this.mboundView1, vmAuthErrorGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The retry button and mboundView3 share one enabled state.
            this.mboundView2.setEnabled(retryEnabled);
            this.mboundView3.setEnabled(retryEnabled);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are set only on a full invalidate. The callbacks read mVm and mView at
            // click time, so later setters need not re-attach them.
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, retryText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids other than 1 and 2 match no case, and the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // The field is copied into a local first, so the null check and the call see the
                // same object. A null vm makes this click do nothing, and likewise a null view in
                // the second case.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.retryAuth();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // view
                com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment view = mView;
                // view != null
                boolean viewJavaLangObjectNull = false;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {



                    view.signInByPassword();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.retryTime
        flag 1 (0x2L): vm.retryBlock
        flag 2 (0x4L): vm.authError
        flag 3 (0x8L): vm
        flag 4 (0x10L): view
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.retryTime.get() != 0
        flag 7 (0x80L): vm.retryTime.get() == 0
    flag mapping end*/
}
