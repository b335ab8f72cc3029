package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_bundle_features_notification_page: the views its users read, set once by the Impl.
 */
public abstract class ViewBundleFeaturesNotificationPageBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View feature;
    public final android.view.View transformation;

    public ViewBundleFeaturesNotificationPageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View feature
        , android.view.View transformation
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feature = feature;
        this.transformation = transformation;
    }
}
