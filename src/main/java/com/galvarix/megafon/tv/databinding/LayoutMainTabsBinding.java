package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for layout_main_tabs: the views its users read, set once by the Impl.
 */
public abstract class LayoutMainTabsBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.tabs.TabLayout catalogTabs;

    public LayoutMainTabsBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout catalogTabs
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogTabs = catalogTabs;
    }
}
