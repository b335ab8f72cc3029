/*
 * Exposes the unsubscribe form's five child views as final public fields. They are filled once,
 * when the subclass passes the views it found in the inflated tree to the constructor.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_unsubscribe_form: the views its users read, set once by the Impl.
 */
public abstract class DialogUnsubscribeFormBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonSendResult;
    public final androidx.appcompat.widget.SwitchCompat choiceParent;
    public final android.widget.LinearLayout layoutForm;
    public final android.widget.LinearLayout layoutNested;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * The two LinearLayout arguments, layoutForm then layoutNested, share a type. Swapping them at
     * the call site compiles, yet wires each field to the other view.
     */
    public DialogUnsubscribeFormBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonSendResult
        , androidx.appcompat.widget.SwitchCompat choiceParent
        , android.widget.LinearLayout layoutForm
        , android.widget.LinearLayout layoutNested
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSendResult = buttonSendResult;
        this.choiceParent = choiceParent;
        this.layoutForm = layoutForm;
        this.layoutNested = layoutNested;
        this.toolbar = toolbar;
    }
}
