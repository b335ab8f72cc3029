// Stands in for Google Analytics' ecommerce ProductAction: what was done with a hit's products (click, checkout, purchase).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {
    private final String action;
    private final Map<String, String> fields = new HashMap<>();

    public ProductAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    private ProductAction put(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }

    public ProductAction setProductActionList(String list) {
        return put("&pal", list);
    }

    public ProductAction setCheckoutStep(int step) {
        return put("&cos", step);
    }

    public ProductAction setCheckoutOptions(String options) {
        return put("&col", options);
    }

    public ProductAction setTransactionId(String id) {
        return put("&ti", id);
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        return put("&ta", affiliation);
    }

    public ProductAction setTransactionRevenue(Number revenue) {
        return put("&tr", revenue);
    }

    /** Copies the fields into a hit. */
    public void putInto(Map<String, String> hit) {
        hit.putAll(fields);
    }
}
