/*
 * Holds the nine child views of the universal notification dialog as final public fields, so
 * callers reach them without searching the view tree. The subclass finds the views in the inflated
 * tree and hands them to the constructor, which stores each one once; the fields never change
 * afterwards.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for dialog_universal_notification: the views its users read, set once by the Impl.
 */
public abstract class DialogUniversalNotificationBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnCloseBack;
    public final android.widget.TextView btnCloseCross;
    public final android.widget.LinearLayout buttonsLayout;
    public final android.widget.ImageView imageHeader;
    public final android.widget.FrameLayout layoutInfo;
    public final com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox offerCheckBox;
    /**
     * This is not the binding's root view. The Impl fills it from mapped index 7, while the root
     * comes from index 0 and is cast to a LinearLayout.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootDialog;
    public final android.widget.TextView textBody;
    public final android.widget.TextView textHeader;

    /**
     * Arguments arrive in field order. The four TextView ones share a type, so swapping two of
     * them at the call site still compiles but wires each field to the wrong view.
     */
    public DialogUniversalNotificationBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnCloseBack
        , android.widget.TextView btnCloseCross
        , android.widget.LinearLayout buttonsLayout
        , android.widget.ImageView imageHeader
        , android.widget.FrameLayout layoutInfo
        , com.galvarix.megafon.tv.ui.view.NotificationOfferCheckBox offerCheckBox
        , androidx.constraintlayout.widget.ConstraintLayout rootDialog
        , android.widget.TextView textBody
        , android.widget.TextView textHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCloseBack = btnCloseBack;
        this.btnCloseCross = btnCloseCross;
        this.buttonsLayout = buttonsLayout;
        this.imageHeader = imageHeader;
        this.layoutInfo = layoutInfo;
        this.offerCheckBox = offerCheckBox;
        this.rootDialog = rootDialog;
        this.textBody = textBody;
        this.textHeader = textHeader;
    }
}
