/*
 * Holds the eight views of the notification dialog that callers read, taking each one from the
 * constructor into a final field, while the binding component, root view and local field count go
 * unchanged to the base class.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_bundle_notification: the views its users read, set once by the Impl.
 */
public abstract class DialogBundleNotificationBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnCloseBack;
    public final android.widget.TextView btnCloseCross;
    public final android.widget.LinearLayout buttonsLayout;
    public final com.viewpagerindicator.CirclePageIndicator indicator;
    public final com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox offerCheckBox;
    public final androidx.viewpager.widget.ViewPager pager;
    public final androidx.constraintlayout.widget.ConstraintLayout rootDialog;
    public final android.widget.TextView textHeader;

    /**
     * Each view argument is stored exactly as given, so a null argument leaves that field null for
     * the life of the binding, and because the fields are final none can be reassigned later;
     * which view fills which field is decided by the subclass that calls this constructor.
     */
    public DialogBundleNotificationBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnCloseBack
        , android.widget.TextView btnCloseCross
        , android.widget.LinearLayout buttonsLayout
        , com.viewpagerindicator.CirclePageIndicator indicator
        , com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox offerCheckBox
        , androidx.viewpager.widget.ViewPager pager
        , androidx.constraintlayout.widget.ConstraintLayout rootDialog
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
