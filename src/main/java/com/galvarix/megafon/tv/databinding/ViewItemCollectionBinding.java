/*
 * Exposes eight views of the collection item layout to its users: three TextViews, a RecyclerView,
 * a plain View, an ImageView and two ConstraintLayouts. ViewDataBinding first receives the
 * component, root and observed-field count, and then each view reference is stored once.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_collection: the views its users read, set once by the Impl.
 */
public abstract class ViewItemCollectionBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView btnShowAll;
    public final androidx.recyclerview.widget.RecyclerView collectionContentList;
    public final android.view.View collectionEmptyView;
    public final android.widget.ImageView imageSelector;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutCollection;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutHeader;
    public final android.widget.TextView textCollectionName;
    public final android.widget.TextView textEmptyView;

    /**
     * The Impl passes bindings slots 1 to 8 in exactly this parameter order. Reordering here
     * without matching it would hand views to the wrong fields; same-typed parameters such as the
     * three TextViews would swap silently rather than fail a cast.
     */
    public ViewItemCollectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView btnShowAll
        , androidx.recyclerview.widget.RecyclerView collectionContentList
        , android.view.View collectionEmptyView
        , android.widget.ImageView imageSelector
        , androidx.constraintlayout.widget.ConstraintLayout layoutCollection
        , androidx.constraintlayout.widget.ConstraintLayout layoutHeader
        , android.widget.TextView textCollectionName
        , android.widget.TextView textEmptyView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowAll = btnShowAll;
        this.collectionContentList = collectionContentList;
        this.collectionEmptyView = collectionEmptyView;
        this.imageSelector = imageSelector;
        this.layoutCollection = layoutCollection;
        this.layoutHeader = layoutHeader;
        this.textCollectionName = textCollectionName;
        this.textEmptyView = textEmptyView;
    }
}
