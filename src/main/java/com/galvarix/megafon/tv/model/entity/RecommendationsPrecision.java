/*
 * Base recommendation entity read from JSON. It carries how complete the user's profile is, how
 * many ratings exist, the recommendation type and a show-new-only flag, and subclasses add their
 * item lists.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecommendationsPrecision implements Entity {
    @JsonProperty("profile_completeness")
    private int precisionPercent;

    @JsonProperty("rates_count")
    private int ratesCount;
    @JsonProperty("type")
    private UserRecommendationType type;

    /**
     * Stays false when the JSON omits the key.
     */
    @JsonProperty("show_new_only")
    private boolean showNewOnly = false;

    public int getPrecisionPercent() {
        return precisionPercent;
    }

    public boolean isShowNewOnly() {
        return showNewOnly;
    }

    public void setPrecisionPercent(int precisionPercent) {
        this.precisionPercent = precisionPercent;
    }

    public int getRatesCount() {
        return ratesCount;
    }

    public UserRecommendationType getType() {
        return type;
    }
}
