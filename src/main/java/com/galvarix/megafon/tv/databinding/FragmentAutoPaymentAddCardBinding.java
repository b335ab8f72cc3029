package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_auto_payment_add_card: the views its users read, set once by the Impl.
 */
public abstract class FragmentAutoPaymentAddCardBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ProgressBar progress;
    public final android.webkit.WebView webView;

    public FragmentAutoPaymentAddCardBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ProgressBar progress
        , android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.webView = webView;
    }
}
