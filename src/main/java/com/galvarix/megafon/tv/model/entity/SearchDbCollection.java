/*
 * Groups search entries by kind into three lists read from the films, series and channels JSON
 * keys. Each getter returns its list as stored, which is null if the key was absent.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SearchDbCollection implements  Entity {

    @JsonProperty("films")
    private List<SearchDbEntity> movies;

    @JsonProperty("series")
    private List<SearchDbEntity> series;

    @JsonProperty("channels")
    private List<SearchDbEntity> channels;


    public List<SearchDbEntity> getMovies() {
        return movies;
    }

    public List<SearchDbEntity> getSeries() {
        return series;
    }

    public List<SearchDbEntity> getChannels() {
        return channels;
    }
}
