/*
 * Declares the same three view references as the collection group tile binding (image,
 * tileContainer and title) for a separate layout, each passed in once by a subclass constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomTextView;

public abstract class ViewItemTileCollectionGroupDelegateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;
    @NonNull
    public final FrameLayout tileContainer;
    /**
     * Typed CustomTextView, so the subclass must cast the layout view to that class.
     */
    @NonNull
    public final CustomTextView title;

    public ViewItemTileCollectionGroupDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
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
