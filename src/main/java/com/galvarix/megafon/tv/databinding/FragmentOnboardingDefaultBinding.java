package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_onboarding_default: the views its users read, set once by the Impl.
 */
public abstract class FragmentOnboardingDefaultBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnClose;
    public final android.widget.Button btnLogin;
    public final android.widget.FrameLayout layoutContent;

    public FragmentOnboardingDefaultBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnClose
        , android.widget.Button btnLogin
        , android.widget.FrameLayout layoutContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnLogin = btnLogin;
        this.layoutContent = layoutContent;
    }
}
