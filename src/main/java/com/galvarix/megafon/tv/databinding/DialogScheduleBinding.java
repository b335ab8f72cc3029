package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_schedule: the views its users read, set once by the Impl.
 */
public abstract class DialogScheduleBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View viewSchedule;

    public DialogScheduleBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View viewSchedule
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewSchedule = viewSchedule;
    }
}
