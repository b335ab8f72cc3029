/*
 * Declares the typed view references of the TV tile layout as final fields that the concrete
 * binding fills once, through the constructor. Code that shows a tile can then reach its logo,
 * title, channel name, rating, favourite and schedule buttons, record and indicator icons,
 * progress bar, background and gradient without looking views up. Every field is marked non-null,
 * so every view must be supplied.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTvTileBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView buttonFavorite;
    @NonNull
    public final AppCompatImageView buttonSchedule;
    @NonNull
    public final ImageView imageBackground;
    @NonNull
    public final AppCompatImageView imageChannelLogo;
    @NonNull
    public final View imageGradient;
    @NonNull
    public final AppCompatImageView imageIndicator;
    @NonNull
    public final AppCompatImageView imageRecord;
    @NonNull
    public final ConstraintLayout mainContentFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textChannelName;
    @NonNull
    public final TextView textParentalRating;
    @NonNull
    public final TextView title;
    /**
     * Arguments arrive in field-name order, not layout order, and the subclass reorders its
     * binding array to match, so adding a view means changing this signature and that call
     * together.
     */
    public ViewTvTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView buttonFavorite, AppCompatImageView buttonSchedule,
        ImageView imageBackground, AppCompatImageView imageChannelLogo, View imageGradient,
        AppCompatImageView imageIndicator, AppCompatImageView imageRecord,
        ConstraintLayout mainContentFrame, ProgressBar progressBar, TextView textChannelName,
        TextView textParentalRating, TextView title) {
        // The local field count tells the base binding how many observable fields it must track;
        // the subclass passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFavorite = buttonFavorite;
        this.buttonSchedule = buttonSchedule;
        this.imageBackground = imageBackground;
        this.imageChannelLogo = imageChannelLogo;
        this.imageGradient = imageGradient;
        this.imageIndicator = imageIndicator;
        this.imageRecord = imageRecord;
        this.mainContentFrame = mainContentFrame;
        this.progressBar = progressBar;
        this.textChannelName = textChannelName;
        this.textParentalRating = textParentalRating;
        this.title = title;
    }
}
