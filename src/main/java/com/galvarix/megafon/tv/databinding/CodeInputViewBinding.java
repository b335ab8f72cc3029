package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_code_input: the views its users read, set once by the Impl.
 */
public abstract class CodeInputViewBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.EditText codeEditText;
    public final android.view.View divider;
    public final android.widget.TextView errorText;

    public CodeInputViewBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.EditText codeEditText
        , android.view.View divider
        , android.widget.TextView errorText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEditText = codeEditText;
        this.divider = divider;
        this.errorText = errorText;
    }
}
