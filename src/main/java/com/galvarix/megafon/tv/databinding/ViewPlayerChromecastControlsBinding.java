/*
 * Wraps the Chromecast controls layout, whose only bound view is the background ImageView. The
 * constructor forwards the root and field count to ViewDataBinding and stores that view.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlayerChromecastControlsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageChromeCastBackground;

    public ViewPlayerChromecastControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageChromeCastBackground
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageChromeCastBackground = imageChromeCastBackground;
    }
}
