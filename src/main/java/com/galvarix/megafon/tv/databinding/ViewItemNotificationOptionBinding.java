package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_notification_option: the views its users read, set once by the Impl.
 */
public abstract class ViewItemNotificationOptionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView toggleOption;

    public ViewItemNotificationOptionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView toggleOption
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toggleOption = toggleOption;
    }
}
