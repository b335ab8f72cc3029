/*
 * Keeps an ImageView for the selection state and a RoundCornerFrameLayout for a tile decoration,
 * both set once by the constructor after the super call.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class DecorViewTileSelectedBinding extends ViewDataBinding {
    public final ImageView imageSelectionState;
    public final RoundCornerFrameLayout viewBlackout;

    public DecorViewTileSelectedBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView imageSelectionState, RoundCornerFrameLayout viewBlackout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSelectionState = imageSelectionState;
        this.viewBlackout = viewBlackout;
    }
}
