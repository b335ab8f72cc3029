/*
 * Exposes the promo-codes section's two LinearLayouts, the section and its item container, as
 * public final fields for direct access.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ElementProfilePromocodesSectionBinding extends ViewDataBinding {

    public final LinearLayout layoutPromoCodeItemsContainer;

    public final LinearLayout layoutSectionPromoCodes;

    /**
     * The item container comes first and the section layout second, so subclasses must keep this
     * order.
     */
    public ElementProfilePromocodesSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutPromoCodeItemsContainer,
        LinearLayout layoutSectionPromoCodes) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutPromoCodeItemsContainer = layoutPromoCodeItemsContainer;
        this.layoutSectionPromoCodes = layoutSectionPromoCodes;
    }
}
