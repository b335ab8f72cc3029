/*
 * Holds the five views of the crossale banner item as public final fields, so callers reach the
 * subscribe button, progress bar, body and header texts and poster image without searching the
 * view tree. A layout-specific subclass passes each view into the constructor, which hands the
 * component, root and field count to ViewDataBinding before storing them.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_crossale_banner: the views its users read, set once by the Impl.
 */
public abstract class ViewItemCrossaleBannerBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonSubscribe;
    public final android.widget.ProgressBar progress;
    public final android.widget.TextView textBody;
    public final android.widget.TextView textHeader;
    public final android.widget.ImageView imagePoster;

    public ViewItemCrossaleBannerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonSubscribe
        , android.widget.ProgressBar progress
        , android.widget.TextView textBody
        , android.widget.TextView textHeader
        , android.widget.ImageView imagePoster
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSubscribe = buttonSubscribe;
        this.progress = progress;
        this.textBody = textBody;
        this.textHeader = textHeader;
        this.imagePoster = imagePoster;
    }
}
