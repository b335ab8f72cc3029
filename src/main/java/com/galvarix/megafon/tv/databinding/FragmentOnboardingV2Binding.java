/*
 * Exposes the six views of the second onboarding layout as final fields, set once in the
 * constructor. Its default and h640dp bindings both fill them, from values each casts out of its
 * mapBindings array.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_onboarding_v2: the views its users read, set once by the Impl.
 */
public abstract class FragmentOnboardingV2Binding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button btnLogin;
    public final android.widget.TextView buttonClose;
    /**
     * Typed as a plain View, so callers can only use View methods on it, such as visibility or
     * layout params.
     */
    public final android.view.View extraSpace;
    public final androidx.recyclerview.widget.RecyclerView featuresList;
    public final android.widget.TextView textDisclaimer;
    public final android.widget.TextView title;

    public FragmentOnboardingV2Binding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnLogin
        , android.widget.TextView buttonClose
        , android.view.View extraSpace
        , androidx.recyclerview.widget.RecyclerView featuresList
        , android.widget.TextView textDisclaimer
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.buttonClose = buttonClose;
        this.extraSpace = extraSpace;
        this.featuresList = featuresList;
        this.textDisclaimer = textDisclaimer;
        this.title = title;
    }
}
