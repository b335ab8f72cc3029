/*
 * Exposes the NestedScrollView container of the empty favourites view as a public final field,
 * passing the component, root and field count to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewFavoritesTvLiveBinding extends ViewDataBinding {

    public final NestedScrollView container;

    public EmptyViewFavoritesTvLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NestedScrollView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
