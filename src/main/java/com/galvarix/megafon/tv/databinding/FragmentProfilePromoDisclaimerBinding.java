package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_profile_promo_disclaimer: the views its users read, set once by the Impl.
 */
public abstract class FragmentProfilePromoDisclaimerBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentProfilePromoDisclaimerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
