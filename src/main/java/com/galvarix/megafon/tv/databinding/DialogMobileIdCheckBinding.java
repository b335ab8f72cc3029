/*
 * Declares the views and variables shared by the mobile ID check dialog binding: the subtitle and
 * toolbar views, plus a fragment and a view model whose setters the implementing class provides.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomToolbar;

public abstract class DialogMobileIdCheckBinding extends ViewDataBinding {

    public final TextView subtitle;
    public final CustomToolbar toolbar;
    // variables
    public com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment mView;
    public com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel mVm;

    /**
     * _localFieldCount is the number of observable slots the subclass will register. The two views
     * come from its mapped bindings array.
     */
    public DialogMobileIdCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView subtitle
        , CustomToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitle = subtitle;
        this.toolbar = toolbar;
    }
    public com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment getView() { return mView; }
    public abstract void setView(com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckDialogFragment View);
    public com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel getVm() { return mVm; }
    public abstract void setVm(com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.check.MobileIdCheckViewModel Vm);
}
