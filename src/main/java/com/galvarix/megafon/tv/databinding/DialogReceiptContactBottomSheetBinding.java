/*
 * Keeps the receipt contact sheet's input field, next control and channel chooser text in final
 * fields, passing the rest to the base class.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_receipt_contact_bottom_sheet: the views its users read, set once by the Impl.
 */
public abstract class DialogReceiptContactBottomSheetBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.EditText editInput;
    /**
     * Typed as plain View, so callers get no widget-specific methods on next without a cast.
     */
    public final android.view.View next;
    public final android.widget.TextView receiptChannelChooser;

    public DialogReceiptContactBottomSheetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.EditText editInput
        , android.view.View next
        , android.widget.TextView receiptChannelChooser
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editInput = editInput;
        this.next = next;
        this.receiptChannelChooser = receiptChannelChooser;
    }
}
