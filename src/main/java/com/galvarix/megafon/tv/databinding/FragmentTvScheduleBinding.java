/*
 * Gives callers direct handles on the TV schedule screen's empty-state text, list, loading
 * spinner, tab strip and toolbar. One Impl subclass per screen-width layout supplies the views
 * through the constructor. The constructor is the only place these final fields are set.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_tv_schedule: the views its users read, set once by the Impl.
 */
public abstract class FragmentTvScheduleBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView empty;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.ProgressBar progressLoadingSchedule;
    public final com.google.android.material.tabs.TabLayout scheduleTabs;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * Passes the first three arguments to ViewDataBinding, then stores the five views in
     * declaration order.
     */
    public FragmentTvScheduleBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView empty
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.ProgressBar progressLoadingSchedule
        , com.google.android.material.tabs.TabLayout scheduleTabs
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.list = list;
        this.progressLoadingSchedule = progressLoadingSchedule;
        this.scheduleTabs = scheduleTabs;
        this.toolbar = toolbar;
    }
}
