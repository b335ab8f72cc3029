package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_add_card: the views its users read, set once by the Impl.
 */
public abstract class FragmentAddCardBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;
    public final android.webkit.WebView webView;

    public FragmentAddCardBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        , android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
