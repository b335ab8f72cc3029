/*
 * Declares the two variables of view_bundle_features_notification_page, a feature and a corner
 * type. Each has a plain getter and an abstract setter that an Impl fills in to store the value
 * and schedule a rebind. It hands no views to ViewDataBinding; the Impl keeps its own.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_bundle_features_notification_page: the views its users read, set once by the Impl.
 */
public abstract class ViewBundleFeaturesNotificationPageBinding extends androidx.databinding.ViewDataBinding {

    public com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody.BundleFeature mFeature;
    public com.galvarix.megafon.tv.common.RoundedCornersTransformation.CornerType mTransformation;

    public ViewBundleFeaturesNotificationPageBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody.BundleFeature getFeature() { return mFeature; }
    /**
     * A setter is needed rather than a direct field write, so the Impl can mark itself dirty;
     * assigning mFeature alone would schedule nothing.
     */
    public abstract void setFeature(com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody.BundleFeature Feature);
    public com.galvarix.megafon.tv.common.RoundedCornersTransformation.CornerType getTransformation() { return mTransformation; }
    public abstract void setTransformation(com.galvarix.megafon.tv.common.RoundedCornersTransformation.CornerType Transformation);
}
