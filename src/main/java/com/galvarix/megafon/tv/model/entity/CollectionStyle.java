/*
 * Collection styles mapped from JSON names, plus a lenient parse method. Most constants carry an
 * explicit JSON name equal to their own name; package_details and watching rely on the default
 * enum name.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum CollectionStyle {

    @JsonProperty("common")
    common,

    @JsonProperty("kids_main")
    kids_main,

    @JsonProperty("kids")
    kids,

    @JsonProperty("packages")
    packages,

    @JsonProperty("est_discount")
    est_discount,

    package_details,

    @JsonProperty("collection_group")
    collection_group,

    @JsonProperty("auto_filtered")
    auto_filtered,

    @JsonProperty("history_collection")
    history_collection,

    @JsonProperty("history")
    history,

    @JsonProperty("subscriptions_history")
    subscriptions_history,

    watching,

    @JsonProperty("stories")
    stories;

    /**
     * Matches exact constant names only, so a different case such as "Kids" or an unknown name
     * returns common; null is not caught here.
     */
    public static CollectionStyle parse(String name) {
        try {
            return CollectionStyle.valueOf(name);

        } catch (IllegalArgumentException e) {
            return CollectionStyle.common;
        }
    }

}
