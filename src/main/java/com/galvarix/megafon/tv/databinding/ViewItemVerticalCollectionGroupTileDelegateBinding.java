/*
 * Holds final references to the seven views of the collection group tile, set once in the
 * constructor and read directly by callers. The layout-level arguments go to ViewDataBinding and
 * each view argument is stored unchanged. A subclass must therefore pass the views in this
 * parameter order, where layoutRoot comes fifth rather than in field order.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewItemVerticalCollectionGroupTileDelegateBinding extends ViewDataBinding {

    public final android.widget.ImageView imageHeader1;
    public final android.widget.ImageView imageHeader2;
    public final android.widget.ImageView imageTile;
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer;
    public final android.widget.TextView textStub;
    public final android.widget.TextView textTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ViewItemVerticalCollectionGroupTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageHeader1
        , android.widget.ImageView imageHeader2
        , android.widget.ImageView imageTile
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.TextView textStub
        , android.widget.TextView textTitle
    ) {
        // The local field count is passed through as given; the shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageHeader1 = imageHeader1;
        this.imageHeader2 = imageHeader2;
        this.imageTile = imageTile;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.textStub = textStub;
        this.textTitle = textTitle;
    }

}
