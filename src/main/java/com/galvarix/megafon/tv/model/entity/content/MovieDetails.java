/*
 * MovieDetails wraps a Movie read from the "package" key, adds a trailer flag, and forwards rating
 * reads and writes to that movie's UserRateData. allDetailsLoaded is always true.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo;

public class MovieDetails extends ContentDetails<Movie> {

    @JsonProperty("package")
    private Movie movie;
    private VideoStreamInfo trailer;
    /**
     * Filled from the "trailer" key and false when that key is absent.
     */
    @JsonProperty("trailer")
    private boolean isTrailerAvailable = false;

    public MovieDetails() {
    }

    public MovieDetails(Movie packageInfo) {
        setMovie(packageInfo);
    }

    public MovieDetails(String id) {
        // Builds a details shell around a stub Movie that carries only the id.
        this(new Movie(id));
    }

    private void setMovie(Movie movie) {
        this.movie = movie;
    }

    public boolean isTrailerAvailable() {
        return isTrailerAvailable;
    }

    @Override
    public Movie getBaseContent() {
        return movie;
    }

    public Integer getUserRating() {
        return getBaseContent().getUserRateData() != null ? getBaseContent().getUserRateData().getRating() : null;
    }

    public void setUserRating(Integer userRating) {
        if (getBaseContent() != null && getBaseContent().getUserRateData() != null) getBaseContent().getUserRateData().setRating(userRating);
        // The rating reaches the same UserRateData twice: once directly above, then again through
        // Movie.setUserRating.
        if (getBaseContent() != null) getBaseContent().setUserRating(userRating);
    }

    public Float getExpectedRating() {
        return getBaseContent().getUserRateData().getExpectedRating();
    }

    public void setExpectedRating(Float rating) {
        getBaseContent().getUserRateData().setExpectedRating(rating);
    }

    @Override
    public boolean allDetailsLoaded() {
        return true;
    }
}
