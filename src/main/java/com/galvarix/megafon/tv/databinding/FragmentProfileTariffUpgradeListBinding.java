package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for fragment_profile_tariff_upgrade_list: the views its users read, set once by the Impl.
 */
public abstract class FragmentProfileTariffUpgradeListBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView rvTariffUpgradeList;
    public final com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar;

    public FragmentProfileTariffUpgradeListBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvTariffUpgradeList
        , com.galvarix.megafon.tv.ui.view.CustomToolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTariffUpgradeList = rvTariffUpgradeList;
        this.toolbar = toolbar;
    }
}
