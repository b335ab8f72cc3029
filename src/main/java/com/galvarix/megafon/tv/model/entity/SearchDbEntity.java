/*
 * Describes one search entry read from JSON: identifier, name, content kind, images, duration,
 * year, genre ids and season count, exposed only through getters.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;

import java.util.List;

public class SearchDbEntity implements Entity {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("kind")
    private ContentKind kind;
    @JsonProperty("images")
    private Images images;
    /**
     * Primitive int fields such as duration, year and seasons count read as 0 when the JSON omits
     * them, so 0 cannot be told apart from a missing value.
     */
    @JsonProperty("duration")
    private int duration;
    @JsonProperty("year")
    private int year;
    /**
     * Genres arrive as numeric ids, not names.
     */
    @JsonProperty("genres")
    private List<Integer> genreIds;
    @JsonProperty("seasons_count")
    private int seasonsCount;

    public SearchDbEntity() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ContentKind getKind() {
        return kind;
    }

    public Images getImages() {
        return images;
    }

    public int getDuration() {
        return duration;
    }

    public int getYear() {
        return year;
    }

    public List<Integer> getGenreIds() {
        return genreIds;
    }

    public int getSeasonsCount() {
        return seasonsCount;
    }
}
