/*
 * Declares the views of a preloaded collection row: a ConstraintLayout container, a RecyclerView
 * for content, two image views, and a divider view. A concrete subclass finds these views and
 * passes them to the constructor. The constructor first lets ViewDataBinding record the root and
 * the local field count, then keeps each view in a final field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemPreloadCollectionNewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContainer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;

    @NonNull
    public final android.widget.ImageView viewCollectionName;

    @NonNull
    public final android.view.View viewDivider;

    @NonNull
    public final android.widget.ImageView viewShowAll;

    public ViewItemPreloadCollectionNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutContainer
        , androidx.recyclerview.widget.RecyclerView recyclerContent
        , android.widget.ImageView viewCollectionName
        , android.view.View viewDivider
        , android.widget.ImageView viewShowAll
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContainer = layoutContainer;
        this.recyclerContent = recyclerContent;
        this.viewCollectionName = viewCollectionName;
        this.viewDivider = viewDivider;
        this.viewShowAll = viewShowAll;
    }
}
