/*
 * Holds the six MovieDataItem views of the series meta-data layout: actors, country, directors,
 * parent level, quality and year. They are public final fields, so callers reach them directly.
 * Subclasses locate the views and pass them in; the component, root and field count go unchanged
 * to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ElementSeriesDetailsMetaDataBinding extends ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataActors;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataCountry;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataDirectors;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataParentLevel;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataQuality;

    public final com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataYear;

    /**
     * Parameters are in alphabetical order, so a subclass's casts must follow this order and not
     * the order of its own id table.
     */
    public ElementSeriesDetailsMetaDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataActors,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataCountry,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataDirectors,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataParentLevel,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataQuality,
        com.galvarix.megafon.tv.ui.view.MovieDataItem movieDataYear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.movieDataActors = movieDataActors;
        this.movieDataCountry = movieDataCountry;
        this.movieDataDirectors = movieDataDirectors;
        this.movieDataParentLevel = movieDataParentLevel;
        this.movieDataQuality = movieDataQuality;
        this.movieDataYear = movieDataYear;
    }
}
