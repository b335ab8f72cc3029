package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for settings_history_item: the views its users read, set once by the Impl.
 */
public abstract class SettingsHistoryItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView logoContainer;

    public SettingsHistoryItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView logoContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoContainer = logoContainer;
    }
}
