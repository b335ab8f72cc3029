/*
 * Reads the JSON similar array into movie view models; it has the same shape as SimilarContentList
 * but is fixed to Movie.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.Movie;

import java.util.List;

public class SimilarMoviesList implements Entity {

    @JsonProperty("similar")
    private List<ContentViewModel<Movie>> mMovies;

    public List<ContentViewModel<Movie>> getMovies() {
        return mMovies;
    }
}
