/*
 * Keeps the apply and reset buttons and the filter content container in final fields, passing the
 * binding component, root and field count straight to the base class.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_content_filter: the views its users read, set once by the Impl.
 */
public abstract class DialogContentFilterBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonApply;
    public final android.widget.Button buttonReset;
    public final android.widget.FrameLayout layoutFilterContent;

    /**
     * Arguments are stored as given, so the subclass decides which view fills each field.
     */
    public DialogContentFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonApply
        , android.widget.Button buttonReset
        , android.widget.FrameLayout layoutFilterContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonApply = buttonApply;
        this.buttonReset = buttonReset;
        this.layoutFilterContent = layoutFilterContent;
    }
}
