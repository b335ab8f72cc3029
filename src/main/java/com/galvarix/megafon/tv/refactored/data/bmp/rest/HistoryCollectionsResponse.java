/*
 * Holds a response that Jackson fills through the no-argument constructor, exposing the list of
 * content collections through a getter and setter.
 */
package com.galvarix.megafon.tv.refactored.data.bmp.rest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentCollection;
import com.galvarix.megafon.tv.model.entity.Entity;

import java.util.List;

public class HistoryCollectionsResponse implements Entity {

    /**
     * The JSON key "history" differs from the field name, so this annotation is what binds it.
     */
    @JsonProperty("history")
    private List<ContentCollection> collections;

    public HistoryCollectionsResponse() {
    }

    public List<ContentCollection> getCollections() {
        return collections;
    }

    public void setCollections(List<ContentCollection> collections) {
        this.collections = collections;
    }
}
