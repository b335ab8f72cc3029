package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_promocode_input: the views its users read, set once by the Impl.
 */
public abstract class FragmentPromocodeInputBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonActivate;
    public final android.widget.EditText editPromoCode;
    public final android.widget.TextView textError;
    public final androidx.appcompat.widget.Toolbar toolbar;

    public FragmentPromocodeInputBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonActivate
        , android.widget.EditText editPromoCode
        , android.widget.TextView textError
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonActivate = buttonActivate;
        this.editPromoCode = editPromoCode;
        this.textError = textError;
        this.toolbar = toolbar;
    }
}
