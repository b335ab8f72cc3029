package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_upcoming_programs: the views its users read, set once by the Impl.
 */
public abstract class FragmentUpcomingProgramsBinding extends androidx.databinding.ViewDataBinding {


    public FragmentUpcomingProgramsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
