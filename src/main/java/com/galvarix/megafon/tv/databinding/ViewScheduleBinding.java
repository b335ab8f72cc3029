/*
 * Holds final references to the five views of the schedule layout: the divider View, the
 * ProgressBar pbSchedule, the ImageView picker, the RecyclerView rvSchedulePages and the TabLayout
 * tabsSchedulePages. The constructor forwards the component, root and observed-field count to
 * ViewDataBinding and stores each view for direct use.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public abstract class ViewScheduleBinding extends androidx.databinding.ViewDataBinding {
    public ViewScheduleBinding(Object bindingComponent, View root, int localFieldCount
        , android.view.View divider
        , android.widget.ProgressBar pbSchedule
        , android.widget.ImageView picker
        , androidx.recyclerview.widget.RecyclerView rvSchedulePages
        , com.google.android.material.tabs.TabLayout tabsSchedulePages
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.pbSchedule = pbSchedule;
        this.picker = picker;
        this.rvSchedulePages = rvSchedulePages;
        this.tabsSchedulePages = tabsSchedulePages;
    }
    public final android.view.View divider;
    public final android.widget.ProgressBar pbSchedule;
    public final android.widget.ImageView picker;
    public final androidx.recyclerview.widget.RecyclerView rvSchedulePages;
    public final com.google.android.material.tabs.TabLayout tabsSchedulePages;
}
