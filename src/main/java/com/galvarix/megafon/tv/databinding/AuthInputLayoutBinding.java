/*
 * Holds the three views of the auth input layout as final fields, set once from the subclass
 * constructor; the local field count goes to ViewDataBinding unchanged, and the subclass passes 0.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for layout_auth_input: the views its users read, set once by the Impl.
 */
public abstract class AuthInputLayoutBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.textfield.TextInputEditText authEditText;
    public final com.google.android.material.textfield.TextInputLayout authInputContainer;
    public final android.widget.TextView behindHint;

    /**
     * Parameter order must match the subclass call: edit text, container, then hint.
     */
    public AuthInputLayoutBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText authEditText
        , com.google.android.material.textfield.TextInputLayout authInputContainer
        , android.widget.TextView behindHint
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authEditText = authEditText;
        this.authInputContainer = authInputContainer;
        this.behindHint = behindHint;
    }
}
