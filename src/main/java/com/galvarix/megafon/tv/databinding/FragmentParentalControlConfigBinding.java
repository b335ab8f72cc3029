/*
 * Holds the six views of the parental control settings screen as final fields, among them a
 * SeekBar and the enable button. The subclass fills them once from its mapBindings slots after
 * ViewDataBinding is initialized.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_parental_control_config: the views its users read, set once by the Impl.
 */
public abstract class FragmentParentalControlConfigBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button btnEnablePc;
    public final android.widget.TextView btnForgotPassword;
    /**
     * A plain SeekBar; the binding sets no progress or listener on it.
     */
    public final android.widget.SeekBar seekBar;
    public final android.widget.TextView textTimerUnlockDescription;
    public final android.widget.TextView textUnlockModeHint;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * Views arrive in the subclass's slot order, 1 to 6, with toolbar last as a CustomToolbar.
     */
    public FragmentParentalControlConfigBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnEnablePc
        , android.widget.TextView btnForgotPassword
        , android.widget.SeekBar seekBar
        , android.widget.TextView textTimerUnlockDescription
        , android.widget.TextView textUnlockModeHint
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnablePc = btnEnablePc;
        this.btnForgotPassword = btnForgotPassword;
        this.seekBar = seekBar;
        this.textTimerUnlockDescription = textTimerUnlockDescription;
        this.textUnlockModeHint = textUnlockModeHint;
        this.toolbar = toolbar;
    }
}
