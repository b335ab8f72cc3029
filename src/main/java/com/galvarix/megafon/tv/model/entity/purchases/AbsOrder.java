/*
 * Base for order records read from JSON; id and status are public so factory code such as
 * Order.fromPurchaseContext can set them directly.
 */
package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public abstract class AbsOrder implements Entity {
    @JsonProperty
    public int id;

    @JsonProperty
    public OrderStatus status;

    @JsonProperty("popup")
    private Popup popup;

    public int getId() {
        return id;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Popup getPopup() {
        return popup;
    }

    @Override
    public String toString() {
        // Produces text like {ClassName, 42, COMPLETED}, formatted with the default locale.
        return String.format(Locale.getDefault(), "{%s, %d, %s}", getClass().getSimpleName(), getId(), getStatus());
    }
}
