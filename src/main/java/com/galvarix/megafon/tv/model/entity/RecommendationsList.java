/*
 * Recommendation metadata inherited from RecommendationsPrecision, plus content view models read
 * from the JSON items array; the setter can replace that list.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RecommendationsList extends RecommendationsPrecision {

    @JsonProperty("items")
    private List<ContentViewModel> mContentList;

    public void setContentList(List<ContentViewModel> contentList) {
        mContentList = contentList;
    }

    public List<ContentViewModel> getContentList() {
        return mContentList;
    }
}
