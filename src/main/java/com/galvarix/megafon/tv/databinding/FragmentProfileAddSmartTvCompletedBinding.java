package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_profile_add_smart_tv_completed: the views its users read, set once by the Impl.
 */
public abstract class FragmentProfileAddSmartTvCompletedBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnClose;

    public FragmentProfileAddSmartTvCompletedBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnClose
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
    }
}
