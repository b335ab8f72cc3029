/*
 * Holds the two DetailsButtonView controls of view_channel_details_controls, set once in the
 * constructor from the views the Impl maps and final afterwards.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_channel_details_controls: the views its users read, set once by the Impl.
 */
public abstract class ViewChannelDetailsControlsBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView buttonFavorite;
    public final com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView buttonSchedule;

    public ViewChannelDetailsControlsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView buttonFavorite
        , com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView buttonSchedule
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The base takes no part in finding these views; it stores whatever the Impl casts from
        // its slots, in the order the constructor lists them.
        this.buttonFavorite = buttonFavorite;
        this.buttonSchedule = buttonSchedule;
    }
}
