/*
 * Exposes the views of an offline series configuration screen as typed fields: a download button,
 * an episode list, two frame layouts, a quality spinner, a tab layout, a wifi-only switch, two
 * hint texts and a toolbar. Callers reach all ten views through these fields instead of id
 * lookups.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_series_offline_config: the views its users read, set once by the Impl.
 */
public abstract class FragmentSeriesOfflineConfigBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each field is public and final. It keeps the same view object for the life of the binding,
     * whatever state that view is shown in.
     */
    public final android.widget.Button btnDownload;
    public final androidx.recyclerview.widget.RecyclerView episodeList;
    public final android.widget.FrameLayout layoutContent;
    public final android.widget.FrameLayout layoutOfflineNotAvailable;
    public final android.widget.Spinner qualityChooserSpinner;
    public final com.google.android.material.tabs.TabLayout slidingTabs;
    public final androidx.appcompat.widget.SwitchCompat switchWifiOnly;
    public final android.widget.TextView textMobileTrafficWarning;
    public final android.widget.TextView textOfflineLifespanHint;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * The subclass passes the ten views already cast, in the alphabetical order of their ids,
     * which is also the order of slots 1 to 10 in the subclass's id table. _localFieldCount goes
     * to ViewDataBinding as the number of observable fields the subclass watches. The assignments
     * below follow the same order.
     */
    public FragmentSeriesOfflineConfigBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.Button btnDownload
        , androidx.recyclerview.widget.RecyclerView episodeList
        , android.widget.FrameLayout layoutContent
        , android.widget.FrameLayout layoutOfflineNotAvailable
        , android.widget.Spinner qualityChooserSpinner
        , com.google.android.material.tabs.TabLayout slidingTabs
        , androidx.appcompat.widget.SwitchCompat switchWifiOnly
        , android.widget.TextView textMobileTrafficWarning
        , android.widget.TextView textOfflineLifespanHint
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDownload = btnDownload;
        this.episodeList = episodeList;
        this.layoutContent = layoutContent;
        this.layoutOfflineNotAvailable = layoutOfflineNotAvailable;
        this.qualityChooserSpinner = qualityChooserSpinner;
        this.slidingTabs = slidingTabs;
        this.switchWifiOnly = switchWifiOnly;
        this.textMobileTrafficWarning = textMobileTrafficWarning;
        this.textOfflineLifespanHint = textOfflineLifespanHint;
        this.toolbar = toolbar;
    }
}
