package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for tv_schedule_header: the views its users read, set once by the Impl.
 */
public abstract class TvScheduleHeaderBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView text1;

    public TvScheduleHeaderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView text1
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text1 = text1;
    }
}
