package com.galvarix.megafon.tv.model.entity.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * DTO class that holds info about new card binding form (INPLAT) URL
 */
public class NewCardLinkInfo implements Serializable {

    @JsonProperty("inplat_form_url")
    private String mLinkFormUrl;

    /**
     * Stays 0 when the response has no order_id.
     */
    @JsonProperty("order_id")
    private int mOrderId;

    public String getLinkFormUrl() {
        return mLinkFormUrl;
    }

    public int getOrderId() {
        return mOrderId;
    }
}
