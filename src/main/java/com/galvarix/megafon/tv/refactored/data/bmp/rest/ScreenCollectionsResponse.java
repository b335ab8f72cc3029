/*
 * Holds a response that Jackson builds through the no-argument constructor, carrying a personal
 * offer and a list of content collections, each with its own getter and setter.
 */
package com.galvarix.megafon.tv.refactored.data.bmp.rest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.data.bmp.entity.PromoPersonalOffer;

import java.util.List;

public class ScreenCollectionsResponse implements Entity {

    /**
     * Bound to the JSON key "personal_offer", which differs from the field name.
     */
    @JsonProperty("personal_offer")
    private PromoPersonalOffer promoPersonalOffer;

    /**
     * No name is given, so Jackson uses the field name and reads the key "collections".
     */
    @JsonProperty
    private List<ContentCollection> collections;

    public ScreenCollectionsResponse() {
    }

    public PromoPersonalOffer getPromoPersonalOffer() {
        return promoPersonalOffer;
    }

    public void setPromoPersonalOffer(PromoPersonalOffer promoPersonalOffer) {
        this.promoPersonalOffer = promoPersonalOffer;
    }

    public List<ContentCollection> getCollections() {
        return collections;
    }

    public void setCollections(List<ContentCollection> collections) {
        this.collections = collections;
    }
}
