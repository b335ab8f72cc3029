package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_code_input: the views its users read, set once by the Impl.
 */
public abstract class CodeInputViewBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView codeEditText;

    public CodeInputViewBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView codeEditText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEditText = codeEditText;
    }
}
