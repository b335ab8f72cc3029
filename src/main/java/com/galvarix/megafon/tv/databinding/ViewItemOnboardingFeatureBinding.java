package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_onboarding_feature: the views its users read, set once by the Impl.
 */
public abstract class ViewItemOnboardingFeatureBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView icon;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;

    public ViewItemOnboardingFeatureBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView subtitle
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }
}
