/*
 * Exposes the tariff-upgrade group LinearLayout and its link TextView as public final fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ElementProfileTariffUpgradeLinkBinding extends ViewDataBinding {

    public final LinearLayout groupTariffUpgrade;

    public final TextView linkTariffUpgrade;

    /**
     * The group layout is the first argument and the link TextView the second.
     */
    public ElementProfileTariffUpgradeLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout groupTariffUpgrade,
        TextView linkTariffUpgrade) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupTariffUpgrade = groupTariffUpgrade;
        this.linkTariffUpgrade = linkTariffUpgrade;
    }
}
