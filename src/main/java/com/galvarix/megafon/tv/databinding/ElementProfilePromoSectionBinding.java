/*
 * Exposes the promotions section's two LinearLayouts, the section itself and the container for
 * promo items, as public final fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ElementProfilePromoSectionBinding extends ViewDataBinding {

    public final LinearLayout layoutPromoItemsContainer;

    public final LinearLayout layoutSectionPromotions;

    /**
     * The items container comes before the section layout, and subclasses must pass them in that
     * order.
     */
    public ElementProfilePromoSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutPromoItemsContainer,
        LinearLayout layoutSectionPromotions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutPromoItemsContainer = layoutPromoItemsContainer;
        this.layoutSectionPromotions = layoutSectionPromotions;
    }
}
