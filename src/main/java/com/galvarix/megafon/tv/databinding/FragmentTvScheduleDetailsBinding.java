/*
 * Stores the channel poster image, description text and access controls of the schedule details
 * screen in final fields. The Impl subclass sets them once through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_tv_schedule_details: the views its users read, set once by the Impl.
 */
public abstract class FragmentTvScheduleDetailsBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView imageChannelPoster;
    public final android.widget.TextView textContentDescription;
    public final com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView viewAccessControls;

    /**
     * ViewDataBinding gets the first three arguments, and the three views follow in field order.
     */
    public FragmentTvScheduleDetailsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView imageChannelPoster
        , android.widget.TextView textContentDescription
        , com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView viewAccessControls
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageChannelPoster = imageChannelPoster;
        this.textContentDescription = textContentDescription;
        this.viewAccessControls = viewAccessControls;
    }
}
