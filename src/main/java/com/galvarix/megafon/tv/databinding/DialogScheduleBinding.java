package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_schedule: the views its users read, set once by the Impl.
 */
public abstract class DialogScheduleBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleView viewSchedule;

    public DialogScheduleBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleView viewSchedule
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewSchedule = viewSchedule;
    }
}
