/*
 * Declares the views of a channel history tile that a subclass binding looks up and passes in: the
 * imageLogo and imageRecord ImageViews and the layoutImageTile RoundCornerFrameLayout. Each
 * reference is set once in the constructor and never reassigned.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemTileChannelHistoryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final ImageView imageRecord;
    @NonNull
    public final RoundCornerFrameLayout layoutImageTile;

    public ViewItemTileChannelHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageLogo
            , ImageView imageRecord
            , RoundCornerFrameLayout layoutImageTile
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLogo = imageLogo;
        this.imageRecord = imageRecord;
        this.layoutImageTile = layoutImageTile;
    }
}
