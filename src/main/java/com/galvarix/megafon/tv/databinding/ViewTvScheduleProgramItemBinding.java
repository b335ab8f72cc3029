/*
 * Holds the views of a schedule program row as public final fields: an indicator image, a progress
 * bar and three text views. Callers reach them without lookups.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewTvScheduleProgramItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageIndicator;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final android.widget.TextView textParentalRating;
    @NonNull
    public final android.widget.TextView textStartTime;
    @NonNull
    public final android.widget.TextView textTitle;

    /**
     * Subclasses pass views already located and cast, and each is stored unchanged. The argument
     * order in a subclass's super call must match this parameter list.
     */
    public ViewTvScheduleProgramItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageIndicator
        , android.widget.ProgressBar progress
        , android.widget.TextView textParentalRating
        , android.widget.TextView textStartTime
        , android.widget.TextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIndicator = imageIndicator;
        this.progress = progress;
        this.textParentalRating = textParentalRating;
        this.textStartTime = textStartTime;
        this.textTitle = textTitle;
    }
}
