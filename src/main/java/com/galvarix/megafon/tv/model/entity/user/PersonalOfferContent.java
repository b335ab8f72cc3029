/*
 * JSON wrapper for a personal offer response. It can hold a single offer, an offer set, dialog
 * buttons, an order and the unread count, which is kept as a string.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.dialogs.DialogButton;
import com.galvarix.megafon.tv.model.entity.purchases.Order;

import java.util.List;

public class PersonalOfferContent implements Entity {
    @JsonProperty("personal_offer") private PersonalOffer personalOffer;
    @JsonProperty("personal_offer_set") private PersonalOfferSet personalOfferSet;
    @JsonProperty("buttons") private List<DialogButton> buttons;
    @JsonProperty("personal_offers_unread") private String unreadCount;
    @JsonProperty("order") private Order order;

    public PersonalOfferSet getPersonalOfferSet() {
        return personalOfferSet;
    }

    public PersonalOffer getPersonalOffer() {
        return personalOffer;
    }

    public List<DialogButton> getButtons() {
        return buttons;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public Order getOrder() {
        return order;
    }
}
