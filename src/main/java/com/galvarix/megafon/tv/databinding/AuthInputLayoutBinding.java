package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for layout_auth_input: the views its users read, set once by the Impl.
 */
public abstract class AuthInputLayoutBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView authEditText;
    public final android.widget.FrameLayout authInputContainer;
    public final android.view.View behindHint;

    public AuthInputLayoutBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView authEditText
        , android.widget.FrameLayout authInputContainer
        , android.view.View behindHint
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authEditText = authEditText;
        this.authInputContainer = authInputContainer;
        this.behindHint = behindHint;
    }
}
