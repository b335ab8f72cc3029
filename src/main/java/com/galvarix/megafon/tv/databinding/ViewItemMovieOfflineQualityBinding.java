package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_movie_offline_quality: the views its users read, set once by the Impl.
 */
public abstract class ViewItemMovieOfflineQualityBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textLabel;

    public ViewItemMovieOfflineQualityBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textLabel = textLabel;
    }
}
