/*
 * Holds final references to the five views of the schedule selector layout: the divider View, the
 * ImageView picker, the ProgressBar progressView, the RecyclerView recycler and the TabLayout
 * tabsSchedule. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding and stores each view for callers to use directly.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewScheduleSelectorBinding extends androidx.databinding.ViewDataBinding {
    public ViewScheduleSelectorBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View divider
        , android.widget.ImageView picker
        , android.widget.ProgressBar progressView
        , androidx.recyclerview.widget.RecyclerView recycler
        , com.google.android.material.tabs.TabLayout tabsSchedule
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.picker = picker;
        this.progressView = progressView;
        this.recycler = recycler;
        this.tabsSchedule = tabsSchedule;
    }
    public final android.view.View divider;
    public final android.widget.ImageView picker;
    public final android.widget.ProgressBar progressView;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final com.google.android.material.tabs.TabLayout tabsSchedule;
}
