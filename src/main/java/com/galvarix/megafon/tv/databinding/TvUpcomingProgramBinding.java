package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for tv_upcoming_program: the views its users read, set once by the Impl.
 */
public abstract class TvUpcomingProgramBinding extends androidx.databinding.ViewDataBinding {


    public TvUpcomingProgramBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
