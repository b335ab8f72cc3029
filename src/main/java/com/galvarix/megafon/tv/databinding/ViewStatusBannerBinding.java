package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_status_banner: the views its users read, set once by the Impl.
 */
public abstract class ViewStatusBannerBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    public final android.widget.TextView textviewStatus;

    public ViewStatusBannerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.TextView textviewStatus
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.textviewStatus = textviewStatus;
    }
}
