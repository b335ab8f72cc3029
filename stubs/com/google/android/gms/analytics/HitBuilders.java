// Stands in for Google Analytics' HitBuilders: builders that put an event's or screen view's fields into a map.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;
import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    /**
     * Products, the product action and promotions go into the map as they are given, and null ones
     * throw; Google Analytics' builder skips null ones with a warning and writes the rest only in
     * build().
     */
    public static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> hit = new HashMap<>();
        private int products;
        private int promotions;

        @SuppressWarnings("unchecked")
        public final T set(String key, String value) {
            hit.put(key, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        public T addProduct(Product product) {
            products++;
            product.putInto(hit, "&pr" + products);
            return set("&prCount", String.valueOf(products));
        }

        public T setProductAction(ProductAction action) {
            action.putInto(hit);
            return set("&pa", action.getAction());
        }

        public T addPromotion(Promotion promotion) {
            promotions++;
            promotion.putInto(hit, "&promo" + promotions);
            return set("&promoCount", String.valueOf(promotions));
        }

        public T setPromotionAction(String action) {
            return set("&promoa", action);
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", String.valueOf(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }
}
