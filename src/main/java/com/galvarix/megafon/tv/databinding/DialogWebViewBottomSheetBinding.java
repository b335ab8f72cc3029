package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_web_view_bottom_sheet: the views its users read, set once by the Impl.
 */
public abstract class DialogWebViewBottomSheetBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout sheetContainer;
    public final android.webkit.WebView webView;

    public DialogWebViewBottomSheetBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout sheetContainer
        , android.webkit.WebView webView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sheetContainer = sheetContainer;
        this.webView = webView;
    }
}
