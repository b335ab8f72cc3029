/*
 * Serializable holder for video details read from JSON: cast and director names, an HD flag,
 * ratings keyed by string, awards and an optional sticker.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VideoContentMeta implements Serializable {
    @JsonProperty
    private List<String> cast;
    @JsonProperty
    private List<String> directors;
    @JsonProperty("has_hd")
    private boolean hasHD;
    @JsonProperty
    private Map<String, Float> ratings;
    @JsonProperty
    private List<Award> awards;
    @JsonProperty
    private Sticker sticker;

    public List<String> getCast() {
        return cast;
    }

    public List<String> getDirectors() {
        return directors;
    }

    /**
     * Reports the has_hd JSON flag.
     */
    public boolean hasFullHD() {
        return hasHD;
    }

    public Map<String, Float> getRatings() {
        return ratings;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public Sticker getSticker() {
        return sticker;
    }
}
