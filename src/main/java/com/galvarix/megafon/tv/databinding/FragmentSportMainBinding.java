/*
 * Exposes the scroll container and the five recycler lists of the sport main screen as final
 * fields, so callers can attach adapters and scroll without looking views up. The Impl subclass
 * finds the views in the inflated layout and passes them in through the constructor. The
 * constructor is the only place the fields are assigned.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_sport_main: the views its users read, set once by the Impl.
 */
public abstract class FragmentSportMainBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final androidx.recyclerview.widget.RecyclerView recyclerChannels;
    public final androidx.recyclerview.widget.RecyclerView recyclerCollections;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final androidx.recyclerview.widget.RecyclerView recyclerGenres;
    public final androidx.recyclerview.widget.RecyclerView recyclerHighlights;

    /**
     * The first three arguments go straight to ViewDataBinding; the six views follow in field
     * order.
     */
    public FragmentSportMainBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.core.widget.NestedScrollView nestedScrollView
        , androidx.recyclerview.widget.RecyclerView recyclerChannels
        , androidx.recyclerview.widget.RecyclerView recyclerCollections
        , androidx.recyclerview.widget.RecyclerView recyclerContent
        , androidx.recyclerview.widget.RecyclerView recyclerGenres
        , androidx.recyclerview.widget.RecyclerView recyclerHighlights
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nestedScrollView = nestedScrollView;
        this.recyclerChannels = recyclerChannels;
        this.recyclerCollections = recyclerCollections;
        this.recyclerContent = recyclerContent;
        this.recyclerGenres = recyclerGenres;
        this.recyclerHighlights = recyclerHighlights;
    }
}
