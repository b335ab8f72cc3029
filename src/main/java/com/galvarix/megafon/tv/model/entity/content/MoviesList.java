/*
 * MoviesList holds one list response of films under "films", along with the "total_count" value
 * the server reports.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;

import java.util.List;

public class MoviesList {

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("films")
    private List<ContentViewModel<Movie>> movies;

    public List<ContentViewModel<Movie>> getMovies() {
        return movies;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
