/*
 * Abstract binding for a promo banner layout whose only referenced view is the buttonOpenLanding
 * image. Subclasses locate that view and pass it to the constructor, which stores it for callers.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemWayOutPromoBannerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView buttonOpenLanding;

    public ViewItemWayOutPromoBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView buttonOpenLanding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOpenLanding = buttonOpenLanding;
    }

}
