/*
 * Holds four views of the view_item_collection_new layout for its users: a Button, a RecyclerView,
 * an ImageView and a TextView. ViewDataBinding receives the component, root and observed-field
 * count, and each field is then set once from the Impl's mapped slots 1 to 4.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_item_collection_new: the views its users read, set once by the Impl.
 */
public abstract class ViewItemCollectionNewBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button buttonShowAll;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final android.widget.ImageView selector;
    public final android.widget.TextView textCollectionName;

    public ViewItemCollectionNewBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button buttonShowAll
        , androidx.recyclerview.widget.RecyclerView recyclerContent
        , android.widget.ImageView selector
        , android.widget.TextView textCollectionName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonShowAll = buttonShowAll;
        this.recyclerContent = recyclerContent;
        this.selector = selector;
        this.textCollectionName = textCollectionName;
    }
}
