/*
 * Declares five final view references for a channel history tile, each set once by the constructor
 * from views a subclass has already located.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.UpdatingTextView;

public abstract class ViewItemTileChannelHistoryMainBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageBackground;
    /**
     * The FrameLayout at the top of the layout; the subclass casts it from slot 0 of its bindings
     * array.
     */
    @NonNull
    public final FrameLayout layoutRoot;
    @NonNull
    public final TextView textParentalRating;
    /**
     * Typed UpdatingTextView, so a layout with a plain TextView in this place fails the subclass's
     * cast.
     */
    @NonNull
    public final UpdatingTextView textSubtitle;
    @NonNull
    public final TextView textTitle;

    public ViewItemTileChannelHistoryMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageBackground
            , FrameLayout layoutRoot
            , TextView textParentalRating
            , UpdatingTextView textSubtitle
            , TextView textTitle
    ) {
        // The views are stored only after the ViewDataBinding setup has run.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBackground = imageBackground;
        this.layoutRoot = layoutRoot;
        this.textParentalRating = textParentalRating;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }
}
