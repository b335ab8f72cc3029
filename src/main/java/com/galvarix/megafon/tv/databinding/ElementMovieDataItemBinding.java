package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for element_movie_data_item: the views its users read, set once by the Impl.
 */
public abstract class ElementMovieDataItemBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView textContent;
    public final android.widget.TextView textDataHeader;

    public ElementMovieDataItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textContent
        , android.widget.TextView textDataHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textContent = textContent;
        this.textDataHeader = textDataHeader;
    }
}
