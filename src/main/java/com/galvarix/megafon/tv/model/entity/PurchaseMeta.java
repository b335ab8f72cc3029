/*
 * Holds the purchased package and its price data as read from the purchase_meta JSON, and is
 * serializable so it can be passed around. A single price and a price list are separate fields;
 * the two-argument constructor fills only the package and the single price, leaving the list null.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.purchases.Price;

import java.io.Serializable;
import java.util.List;

public class PurchaseMeta implements Serializable {

    @JsonProperty("package")
    private BaseContent mPackageData;

    @JsonProperty("price")
    private Price mPrice;

    @JsonProperty("prices")
    private List<Price> mPrices;

    public PurchaseMeta() {
    }

    public PurchaseMeta(BaseContent mPackageData, Price mPrice) {
        this.mPackageData = mPackageData;
        this.mPrice = mPrice;
    }

    public BaseContent getPackageData() {
        return mPackageData;
    }

    public Price getPrice() {
        return mPrice;
    }

    public List<Price> getPrices() {
        return mPrices;
    }
}
