/*
 * Holds final references to the MaterialButton background and the logo ImageView of a channel
 * tile, handed in by a subclass constructor that has already found them in the view tree.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ViewItemTileChannelDelegateBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton buttonBackground;
    @NonNull
    public final ImageView imageLogo;

    public ViewItemTileChannelDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton buttonBackground
            , ImageView imageLogo
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBackground = buttonBackground;
        this.imageLogo = imageLogo;
    }
}
