/*
 * Keeps final references to a personal-offer slider layout's poster image, its ConstraintLayout,
 * an OfferStickerView, a title TextView and a gradient image. A subclass locates these views and
 * passes them to the constructor with the local field count for ViewDataBinding. The constructor
 * stores each one once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.OfferStickerView;

public abstract class ViewPersonalOfferSliderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imagePoster;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final OfferStickerView statusBanner;
    @NonNull
    public final TextView textviewTitle;
    @NonNull
    public final ImageView viewGradient;

    public ViewPersonalOfferSliderBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imagePoster, ConstraintLayout layout,
        OfferStickerView statusBanner, TextView textviewTitle, ImageView viewGradient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePoster = imagePoster;
        this.layout = layout;
        this.statusBanner = statusBanner;
        this.textviewTitle = textviewTitle;
        this.viewGradient = viewGradient;
    }

}
