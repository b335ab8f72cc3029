/*
 * Generic wrapper for the JSON similar array, typing each entry as a ContentViewModel of the
 * chosen content subtype T.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;

import java.util.List;

public class SimilarContentList<T extends BaseContent> implements Entity {

    @JsonProperty("similar")
    private List<ContentViewModel<T>> content;

    public List<ContentViewModel<T>> getContent() {
        return content;
    }
}
