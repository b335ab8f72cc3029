/*
 * Package content with a price and a payment interval read from the "meta" object (both 0 when it
 * is absent), a landing-purchase flag, and a fixed set of ids that isService recognises as
 * services.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ContentPackage extends BaseContent {

    @JsonProperty
    private ContentPackageMeta meta;

    @JsonProperty(value = "available_through_landing")
    private Boolean isLandingPurchase;

    public ContentPackage() {
    }

    public ContentPackage(BaseContent baseContent) {
        // Copies only kind and id; the name, images and meta stay at their defaults.
        super(baseContent.getKind(), baseContent.getId());
    }

    public int getPriceRub() {
        return meta != null ? meta.price : 0;
    }

    public int getPaymentIntervalDays() {
        return meta != null ? meta.priceInterval : 0;
    }

    public boolean isService() {
        return isService(getId());
    }

    /**
     * Boxed, so it is null when the JSON lacks the field.
     */
    public Boolean isLandingPurchase() {
        return isLandingPurchase;
    }

    public static boolean isService(String id) {
        // Exact, case-sensitive match against serviceIds; a null id matches nothing and gives
        // false.
        for (String asid : serviceIds) {
            if (asid.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static class ContentPackageMeta implements Serializable {

        @JsonProperty
        private int price;

        @JsonProperty(value = "price_interval")
        private int priceInterval;
    }

    private static final String[] serviceIds = new String[]{
        "Mixed_more_tv",
        "yota_more_tv",
        "Mixed_start",
        "yota_start",
        "Amediateka_serials_1",
        "yota_amediateka",
        "kinopoisk"};
}
