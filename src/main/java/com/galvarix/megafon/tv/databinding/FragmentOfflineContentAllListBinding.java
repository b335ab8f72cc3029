/*
 * Keeps five views of the full offline-content list layout in final fields: an EmptyView, the
 * list, two IndexToolbarMenuView items and the toolbar. They are set once from the constructor and
 * read directly by callers.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_offline_content_all_list: the views its users read, set once by the Impl.
 */
public abstract class FragmentOfflineContentAllListBinding extends androidx.databinding.ViewDataBinding {

    public final com.galvarix.megafon.tv.ui.view.EmptyView emptyView;
    public final androidx.recyclerview.widget.RecyclerView listContent;
    public final com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView menuEdit;
    public final com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView menuRemove;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * menuEdit and menuRemove share a type, so their order must match slots 3 and 4 in the Impl;
     * swapped arguments would still compile.
     */
    public FragmentOfflineContentAllListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.galvarix.megafon.tv.ui.view.EmptyView emptyView
        , androidx.recyclerview.widget.RecyclerView listContent
        , com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView menuEdit
        , com.galvarix.megafon.tv.refactored.ui.views.IndexToolbarMenuView menuRemove
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.listContent = listContent;
        this.menuEdit = menuEdit;
        this.menuRemove = menuRemove;
        this.toolbar = toolbar;
    }
}
