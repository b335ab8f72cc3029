package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_onboarding_v2: the views its users read, set once by the Impl.
 */
public abstract class FragmentOnboardingV2Binding extends androidx.databinding.ViewDataBinding {


    public FragmentOnboardingV2Binding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
