/*
 * Pairs the analytics context and confirmation popup that JSON supplies for one payment-method
 * action; PaymentMethod reads the popup for its buy and delete actions.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.AnalyticsContext;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;

public class PaymentMethodAction {

    @JsonProperty("analytics")
    private AnalyticsContext analyticsContext;

    @JsonProperty
    private Popup popup;

    public AnalyticsContext getAnalyticsContext() {
        return analyticsContext;
    }

    public Popup getPopup() {
        return popup;
    }
}
