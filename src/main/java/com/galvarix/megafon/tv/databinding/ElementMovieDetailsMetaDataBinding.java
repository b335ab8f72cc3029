/*
 * Holds the five MovieDataItem views of the movie meta-data layout: actors, directors, duration,
 * gross budget and quality. They are public final fields, so callers reach them directly.
 * Subclasses find the views and hand them in; the component, root and field count go unchanged to
 * ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ElementMovieDetailsMetaDataBinding extends ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataActors;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataDirectors;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataDuration;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataGrossBudget;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataQuality;

    /**
     * The view parameters are in alphabetical order, and any subclass must cast its bindings slots
     * to match that order rather than the order of its id table.
     */
    public ElementMovieDetailsMetaDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataActors,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataDirectors,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataDuration,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataGrossBudget,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataQuality) {
        super(_bindingComponent, _root, _localFieldCount);
        this.movieDataActors = movieDataActors;
        this.movieDataDirectors = movieDataDirectors;
        this.movieDataDuration = movieDataDuration;
        this.movieDataGrossBudget = movieDataGrossBudget;
        this.movieDataQuality = movieDataQuality;
    }
}
