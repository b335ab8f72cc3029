package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_notification_option: the views its users read, set once by the Impl.
 */
public abstract class ViewItemNotificationOptionBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ProfileToggleButton toggleOption;

    public ViewItemNotificationOptionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ProfileToggleButton toggleOption
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleOption = toggleOption;
    }
}
