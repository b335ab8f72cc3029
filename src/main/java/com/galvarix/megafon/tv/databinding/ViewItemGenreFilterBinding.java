package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_genre_filter: the views its users read, set once by the Impl.
 */
public abstract class ViewItemGenreFilterBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.button.MaterialButton buttonGenre;

    public ViewItemGenreFilterBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonGenre
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonGenre = buttonGenre;
    }
}
