/*
 * Holds the autoStartSwitch, info, logo and rootContainer views of item_profile_trailer_adapter,
 * each final and set once by the constructor from the Impl's slots 1 to 4 in that order.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_profile_trailer_adapter: the views its users read, set once by the Impl.
 */
public abstract class ItemProfileTrailerAdapterBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.SwitchCompat autoStartSwitch;
    public final android.widget.TextView info;
    public final android.widget.ImageView logo;
    /**
     * rootContainer is a FrameLayout, separate from the LinearLayout that the Impl keeps as the
     * root.
     */
    public final android.widget.FrameLayout rootContainer;

    public ItemProfileTrailerAdapterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.appcompat.widget.SwitchCompat autoStartSwitch
        , android.widget.TextView info
        , android.widget.ImageView logo
        , android.widget.FrameLayout rootContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoStartSwitch = autoStartSwitch;
        this.info = info;
        this.logo = logo;
        this.rootContainer = rootContainer;
    }
}
