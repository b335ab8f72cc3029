/*
 * Declares the views of a search result row: a name text, a show-all text view, a content
 * RecyclerView and the ConstraintLayout that holds them. A concrete subclass locates these views
 * and passes them in. The constructor forwards the root and local field count to ViewDataBinding
 * and keeps each view in a final field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemPreviewSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView btnShowAll;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView collectionContentList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutCollection;

    @NonNull
    public final android.widget.TextView textCollectionName;

    public ViewItemPreviewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnShowAll
        , androidx.recyclerview.widget.RecyclerView collectionContentList
        , androidx.constraintlayout.widget.ConstraintLayout layoutCollection
        , android.widget.TextView textCollectionName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowAll = btnShowAll;
        this.collectionContentList = collectionContentList;
        this.layoutCollection = layoutCollection;
        this.textCollectionName = textCollectionName;
    }
}
