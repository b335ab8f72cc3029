/*
 * Abstract details holder around one BaseContent subtype: each subclass supplies the base item and
 * says whether its extra details are loaded. The shared getters forward to that item, so
 * getBaseContent must not return null when they are called. An optional personal promo offer is
 * read from the "personal_offer" JSON field.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer;

public abstract class ContentDetails<BaseType extends BaseContent> implements Entity {

    public abstract boolean allDetailsLoaded();

    public abstract BaseType getBaseContent();

    public boolean isAllDataLoaded() {
        // True only when the base item has a name and the subclass reports its own details as
        // loaded.
        return getBaseContent().hasData() && allDetailsLoaded();
    }

    public String getId() {
        return getBaseContent().getId();
    }

    public String getName() {
        return getBaseContent().getName();
    }

    public String getPosterImage() {
        return getBaseContent().getPosterImage();
    }

    public String getPosterVertical() {
        return getBaseContent().getPosterVertical();
    }

    public String getDescription() {
        return getBaseContent().getDescription();
    }

    @JsonProperty("personal_offer")
    private PromoPersonalOffer promoPersonalOffer;

    public PromoPersonalOffer getPromoPersonalOffer() {
        return promoPersonalOffer;
    }

    public void setPromoPersonalOffer(PromoPersonalOffer promoPersonalOffer) {
        this.promoPersonalOffer = promoPersonalOffer;
    }
}
