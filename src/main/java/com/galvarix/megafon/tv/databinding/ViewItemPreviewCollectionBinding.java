/*
 * Holds the views of a collection preview row: an outer and a header ConstraintLayout, a selector
 * image, the collection name text, a show-all text view and the content RecyclerView. Subclasses
 * look the views up and pass them in. The constructor hands the root and local field count to
 * ViewDataBinding and then keeps each view in a final field for callers to use.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemPreviewCollectionBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnShowAll;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView collectionContentList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutCollection;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutHeader;

    @NonNull
    public final android.widget.ImageView selector;

    @NonNull
    public final android.widget.TextView textCollectionName;

    public ViewItemPreviewCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnShowAll
        , androidx.recyclerview.widget.RecyclerView collectionContentList
        , androidx.constraintlayout.widget.ConstraintLayout layoutCollection
        , androidx.constraintlayout.widget.ConstraintLayout layoutHeader
        , android.widget.ImageView selector
        , android.widget.TextView textCollectionName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowAll = btnShowAll;
        this.collectionContentList = collectionContentList;
        this.layoutCollection = layoutCollection;
        this.layoutHeader = layoutHeader;
        this.selector = selector;
        this.textCollectionName = textCollectionName;
    }
}
