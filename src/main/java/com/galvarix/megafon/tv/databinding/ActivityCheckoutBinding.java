/*
 * Holds the two FrameLayout views, container and progress, of a data-bound layout; a subclass
 * resolves them and passes them to the constructor, which hands the component, root and
 * observed-field count on to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCheckoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout progress;

    public ActivityCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, FrameLayout progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.progress = progress;
    }
}
