package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_web_view: the views its users read, set once by the Impl.
 */
public abstract class FragmentWebViewBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ProgressBar progress;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;
    public final android.webkit.WebView webView;

    public FragmentWebViewBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ProgressBar progress
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        , android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
