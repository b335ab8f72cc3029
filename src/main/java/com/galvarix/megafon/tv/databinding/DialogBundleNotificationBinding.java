package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_bundle_notification: the views its users read, set once by the Impl.
 */
public abstract class DialogBundleNotificationBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button btnCloseBack;
    public final android.widget.Button btnCloseCross;
    public final android.widget.LinearLayout buttonsLayout;
    public final com.viewpagerindicator.CirclePageIndicator indicator;
    public final android.widget.LinearLayout offerCheckBox;
    public final androidx.recyclerview.widget.RecyclerView pager;
    public final android.view.View rootDialog;
    public final android.widget.TextView textHeader;

    public DialogBundleNotificationBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnCloseBack
        , android.widget.Button btnCloseCross
        , android.widget.LinearLayout buttonsLayout
        , com.viewpagerindicator.CirclePageIndicator indicator
        , android.widget.LinearLayout offerCheckBox
        , androidx.recyclerview.widget.RecyclerView pager
        , android.view.View rootDialog
        , android.widget.TextView textHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCloseBack = btnCloseBack;
        this.btnCloseCross = btnCloseCross;
        this.buttonsLayout = buttonsLayout;
        this.indicator = indicator;
        this.offerCheckBox = offerCheckBox;
        this.pager = pager;
        this.rootDialog = rootDialog;
        this.textHeader = textHeader;
    }
}
