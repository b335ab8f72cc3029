package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_parental_control_description: the views its users read, set once by the Impl.
 */
public abstract class FragmentParentalControlDescriptionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnClose;

    public FragmentParentalControlDescriptionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnClose
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
    }
}
