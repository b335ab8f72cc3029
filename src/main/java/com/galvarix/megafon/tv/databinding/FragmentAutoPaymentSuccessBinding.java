/*
 * Holds the close button, image and two texts of the auto-payment success screen as final fields,
 * so callers need no lookups by id. The constructor hands its first three arguments to
 * ViewDataBinding before it assigns the views.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment_success: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentSuccessBinding extends androidx.databinding.ViewDataBinding {

    /**
     * buttonClose is an AppCompatTextView and not a Button, so callers use the TextView API on it.
     */
    public final androidx.appcompat.widget.AppCompatTextView buttonClose;
    public final android.widget.ImageView imageBottomSheet;
    public final android.widget.TextView textMessage;
    public final android.widget.TextView textTitle;

    public FragmentAutoPaymentSuccessBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView buttonClose
        , android.widget.ImageView imageBottomSheet
        , android.widget.TextView textMessage
        , android.widget.TextView textTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClose = buttonClose;
        this.imageBottomSheet = imageBottomSheet;
        this.textMessage = textMessage;
        this.textTitle = textTitle;
    }
}
