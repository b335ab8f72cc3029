/*
 * Recommendation metadata inherited from RecommendationsPrecision, plus a list of content items
 * read from the JSON packages array.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;

import java.util.List;

public class RateHelperList extends RecommendationsPrecision {
    @JsonProperty("packages")
    private List<BaseContent> mContentList;

    public List<BaseContent> getContentList() {
        return mContentList;
    }
}
