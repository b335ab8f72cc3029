/*
 * Holds the four views of the player content description layout: a Chromecast route button, a
 * close icon, and subtitle and title text views. The constructor forwards the root and field count
 * to ViewDataBinding and stores each view as a public final field for callers to set up.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.player.chromecast.ChromeCastMediaRouteButton;

public abstract class ViewPlayerContentDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final ChromeCastMediaRouteButton chromeCastButton;
    @NonNull
    public final ImageView close;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public ViewPlayerContentDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ChromeCastMediaRouteButton chromeCastButton
        , ImageView close
        , TextView subtitle
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chromeCastButton = chromeCastButton;
        this.close = close;
        this.subtitle = subtitle;
        this.title = title;
    }
}
