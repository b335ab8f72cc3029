/*
 * Holds final references to the views of a movie poster overlay that callers reach: two images, a
 * subtitle group and a sticker label. A subclass finds these views and passes them here, along
 * with a local field count for ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewMoviePosterOverlayBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnPlayTrailer;
    @NonNull
    public final ImageView iconGift;
    @NonNull
    public final ConstraintLayout subtitleGroup;
    @NonNull
    public final TextView textSticker;

    public ViewMoviePosterOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView btnPlayTrailer, ImageView iconGift, ConstraintLayout subtitleGroup,
        TextView textSticker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlayTrailer = btnPlayTrailer;
        this.iconGift = iconGift;
        this.subtitleGroup = subtitleGroup;
        this.textSticker = textSticker;
    }
}
