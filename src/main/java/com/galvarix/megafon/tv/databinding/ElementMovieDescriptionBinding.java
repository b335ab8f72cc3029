/*
 * Holds five views of the movie description element as final public fields. The subclass
 * constructor sets them once from views it found in the inflated tree; three are TextViews and two
 * are custom view types.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for element_movie_description: the views its users read, set once by the Impl.
 */
public abstract class ElementMovieDescriptionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView collapseBtn;
    public final com.galvarix.megafon.tv.ui.view.CollapsibleLayout collapsibleDescriptionLayout;
    public final android.widget.TextView descriptionTitle;
    public final com.galvarix.megafon.tv.ui.view.MovieDetailsMetaView metaInfoView;
    public final android.widget.TextView textContentDescription;

    /**
     * Takes the views in field order. The three TextView arguments can be swapped without a
     * compile error, so callers must keep collapseBtn, descriptionTitle and textContentDescription
     * in their places.
     */
    public ElementMovieDescriptionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView collapseBtn
        , com.galvarix.megafon.tv.ui.view.CollapsibleLayout collapsibleDescriptionLayout
        , android.widget.TextView descriptionTitle
        , com.galvarix.megafon.tv.ui.view.MovieDetailsMetaView metaInfoView
        , android.widget.TextView textContentDescription
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collapseBtn = collapseBtn;
        this.collapsibleDescriptionLayout = collapsibleDescriptionLayout;
        this.descriptionTitle = descriptionTitle;
        this.metaInfoView = metaInfoView;
        this.textContentDescription = textContentDescription;
    }
}
