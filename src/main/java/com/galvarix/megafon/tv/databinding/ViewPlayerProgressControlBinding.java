/*
 * Holds three views: top and bottom icons and a ControlProgressBar. The constructor forwards the
 * root and field count to ViewDataBinding and stores each view in a public final field, leaving
 * all behaviour to the views and their callers.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.ControlProgressBar;

public abstract class ViewPlayerProgressControlBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final ControlProgressBar controlProgressBar;
    @NonNull
    public final ImageView topIcon;

    public ViewPlayerProgressControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bottomIcon
        , ControlProgressBar controlProgressBar
        , ImageView topIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomIcon = bottomIcon;
        this.controlProgressBar = controlProgressBar;
        this.topIcon = topIcon;
    }
}
