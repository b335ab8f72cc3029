/*
 * Declares final references to a collection group tile's ImageView, its FrameLayout container and
 * its CustomTextView title, each passed in once by a subclass constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomTextView;

public abstract class ViewItemTileCollectionGroupBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    /**
     * The FrameLayout holding the tile; it is stored as given, with no check.
     */
    @NonNull
    public final FrameLayout tileContainer;
    @NonNull
    public final CustomTextView title;

    public ViewItemTileCollectionGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image
            , FrameLayout tileContainer
            , CustomTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.tileContainer = tileContainer;
        this.title = title;
    }
}
