package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_tv_schedule: the views its users read, set once by the Impl.
 */
public abstract class FragmentTvScheduleBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View customView;
    public final android.widget.TextView empty;
    public final android.view.View getTag;
    public final android.view.View isSelected;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final android.widget.ProgressBar progressLoadingSchedule;
    public final com.google.android.material.tabs.TabLayout scheduleTabs;
    public final android.view.View select;
    public final android.view.View setCustomView;
    public final android.view.View setTag;
    public final android.widget.TextView setText;
    public final android.view.View tag;
    public final android.widget.TextView text;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentTvScheduleBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View customView
        , android.widget.TextView empty
        , android.view.View getTag
        , android.view.View isSelected
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.ProgressBar progressLoadingSchedule
        , com.google.android.material.tabs.TabLayout scheduleTabs
        , android.view.View select
        , android.view.View setCustomView
        , android.view.View setTag
        , android.widget.TextView setText
        , android.view.View tag
        , android.widget.TextView text
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customView = customView;
        this.empty = empty;
        this.getTag = getTag;
        this.isSelected = isSelected;
        this.list = list;
        this.progressLoadingSchedule = progressLoadingSchedule;
        this.scheduleTabs = scheduleTabs;
        this.select = select;
        this.setCustomView = setCustomView;
        this.setTag = setTag;
        this.setText = setText;
        this.tag = tag;
        this.text = text;
        this.toolbar = toolbar;
    }
}
