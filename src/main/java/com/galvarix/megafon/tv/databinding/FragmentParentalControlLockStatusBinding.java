/*
 * Keeps the six views of the parental control lock status screen, five TextViews and a
 * CustomToolbar, as final fields. A subclass supplies them once through this constructor after
 * ViewDataBinding is set up.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_parental_control_lock_status: the views its users read, set once by the Impl.
 */
public abstract class FragmentParentalControlLockStatusBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnOpenKidsSection;
    public final android.widget.TextView btnUnlock;
    public final android.widget.TextView textAutoUnlockHeader;
    public final android.widget.TextView textLockCounter;
    public final android.widget.TextView textTitle;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * Arguments are taken in the order btnOpenKidsSection to toolbar, and a subclass must pass its
     * views in that same order; because five are TextViews, a swap would still compile but put the
     * wrong view in a field.
     */
    public FragmentParentalControlLockStatusBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnOpenKidsSection
        , android.widget.TextView btnUnlock
        , android.widget.TextView textAutoUnlockHeader
        , android.widget.TextView textLockCounter
        , android.widget.TextView textTitle
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpenKidsSection = btnOpenKidsSection;
        this.btnUnlock = btnUnlock;
        this.textAutoUnlockHeader = textAutoUnlockHeader;
        this.textLockCounter = textLockCounter;
        this.textTitle = textTitle;
        this.toolbar = toolbar;
    }
}
