package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_profile_loading: the views its users read, set once by the Impl.
 */
public abstract class FragmentProfileLoadingBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentProfileLoadingBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
