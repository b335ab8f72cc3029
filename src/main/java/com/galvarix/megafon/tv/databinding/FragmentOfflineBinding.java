/*
 * Keeps seven views of the offline layout in final fields: the app bar, the content list, the
 * empty view, two text menu items, a nested scroll view and the toolbar. The Impl finds them and
 * passes them in, and the fields never change afterwards.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_offline: the views its users read, set once by the Impl.
 */
public abstract class FragmentOfflineBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final androidx.recyclerview.widget.RecyclerView contentList;
    public final com.galvarix.megafon.tv.ui.view.EmptyView emptyView;
    public final android.widget.TextView menuEdit;
    public final android.widget.TextView menuRemove;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * menuEdit and menuRemove are both TextView, so swapping their positions here or in the Impl's
     * call would still compile but put each view in the other's field.
     */
    public FragmentOfflineBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , androidx.recyclerview.widget.RecyclerView contentList
        , com.galvarix.megafon.tv.ui.view.EmptyView emptyView
        , android.widget.TextView menuEdit
        , android.widget.TextView menuRemove
        , androidx.core.widget.NestedScrollView nestedScrollView
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentList = contentList;
        this.emptyView = emptyView;
        this.menuEdit = menuEdit;
        this.menuRemove = menuRemove;
        this.nestedScrollView = nestedScrollView;
        this.toolbar = toolbar;
    }
}
