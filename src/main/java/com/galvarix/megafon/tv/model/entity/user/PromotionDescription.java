/*
 * Read-only JSON summary of a promotion: its name, title, description and an is_new flag. The flag
 * is false when the field is absent.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

public class PromotionDescription implements Entity {
    @JsonProperty("promotion_name") private String promotionName;
    @JsonProperty private String title;
    @JsonProperty private String description;
    @JsonProperty("is_new") private boolean newPromo;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNewPromo() {
        return newPromo;
    }

    public String getPromotionName() {
        return promotionName;
    }
}
