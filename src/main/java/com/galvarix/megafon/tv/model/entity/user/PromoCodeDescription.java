/*
 * Read-only JSON description of a promo code group: its id, title and description.
 */
package com.galvarix.megafon.tv.model.entity.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;

public class PromoCodeDescription implements Entity {
    @JsonProperty("code_group_id") private String codeGroupId;
    @JsonProperty private String title;
    @JsonProperty private String description;

    public String getCodeGroupId() {
        return codeGroupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
