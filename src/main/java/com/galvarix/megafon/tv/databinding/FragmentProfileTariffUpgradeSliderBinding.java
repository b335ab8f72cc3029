/*
 * Holds typed references to the page indicator, the view pager and the custom toolbar of one
 * layout, so callers reach these three views through fields instead of looking each one up by id.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_profile_tariff_upgrade_slider: the views its users read, set once by the Impl.
 */
public abstract class FragmentProfileTariffUpgradeSliderBinding extends androidx.databinding.ViewDataBinding {

    public final com.viewpagerindicator.CirclePageIndicator indicator;
    public final androidx.viewpager.widget.ViewPager pager;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    /**
     * A subclass passes in views it has already found and cast. _localFieldCount goes to
     * ViewDataBinding as the number of observable fields that subclass watches. The three fields
     * are final, so they never change after this.
     */
    public FragmentProfileTariffUpgradeSliderBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.viewpagerindicator.CirclePageIndicator indicator
        , androidx.viewpager.widget.ViewPager pager
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicator = indicator;
        this.pager = pager;
        this.toolbar = toolbar;
    }
}
