/*
 * Movie maps a film record from JSON through Jackson annotations and serves it to the favorite,
 * sticker, rating and progress interfaces. Most accessors read through the nullable meta and
 * user_data objects and fall back to null, false or 0 when those are absent, so callers need no
 * null checks of their own. The two display-text builders join the year with genre names looked up
 * through MetadataManager.
 */
package com.galvarix.megafon.tv.model.entity.content;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.IProgressContent;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.entity.MovieMeta;
import com.galvarix.megafon.tv.model.entity.Sticker;
import com.galvarix.megafon.tv.model.entity.UserRateData;
import com.galvarix.megafon.tv.model.entity.VideoContentMeta;
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ParentalRatingOverlay;

import java.util.ArrayList;
import java.util.List;

public class Movie extends ContentWithGenre
        implements IFavorite, ISticker, IRateable, IProgressContent {
    @JsonProperty
    private MovieMeta meta;
    @JsonProperty("favorite")
    private boolean isFavorite;
    @JsonProperty("year")
    private int year;
    @JsonProperty("countries")
    private List<Integer> countryIds = new ArrayList<>();
    @JsonProperty("user_data")
    private UserRateData userRateData;
    @JsonProperty("parental_rating_overlay")
    private ParentalRatingOverlay parentalRatingOverlay;

    public Movie() {
    }

    public Movie(BaseContent baseContent) {
        super(baseContent);
    }

    public Movie(String id) {
        // Creates a stub that carries only the Film kind and the id, with meta and user_data left
        // null.
        super(ContentKind.Film, id);
    }

    @JsonProperty("year")
    public int getYear() {
        return year;
    }

    @JsonProperty("year")
    public void setYear(int year) {
        this.year = year;
    }

    @JsonProperty("countries")
    public List<Integer> getCountryIds() {
        return countryIds;
    }

    @JsonProperty("countries")
    public void setCountryIds(List<Integer> countryIds) {
        this.countryIds = countryIds == null ? new ArrayList<>() : countryIds;
    }

    @Override
    public Integer getUserRating() {
        // Null when no user_data came with the record; otherwise whatever that UserRateData holds.
        return userRateData != null ? userRateData.getRating() : null;
    }

    @Override
    public void setUserRating(Integer rating) {
        // Without a user_data object the rating is dropped silently, because no UserRateData is
        // created here.
        if (userRateData != null) userRateData.setRating(rating);
    }

    @Override
    public Sticker getSticker() {
        return meta != null ? meta.getSticker() : null;
    }

    public boolean isFullHd() {
        return meta != null && meta.hasFullHD();
    }

    public MovieMeta getMeta() {
        return meta;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public int getWatchedDuration() {
        // Returns the duration held in meta, or 0 when meta is absent.
        return meta != null ? meta.getDuration() : 0;
    }

    @Override
    public boolean showProgress() {
        return true;
    }

    @Override
    public int getWatchedPosition() {
        // The same -1 comes back for every movie, because this class stores no watched position.
        return -1;
    }

    @Override
    public boolean isContentsTheSame(Object other) {
        // The cast runs only when the base check has already passed, so the favorite flag is
        // compared between two Movie objects.
        return super.isContentsTheSame(other)
                && isFavorite == ((Movie) other).isFavorite;
    }

    public String getContentMetaString() {
        List<String> contentMeta = new ArrayList<>();
        // The year always comes first, even when it is 0; for example, year 2015 with genres gives
        // "2015, " followed by the concatGenres output.
        contentMeta.add(String.valueOf(getYear()));
        if (getGenreIds() != null && !getGenreIds().isEmpty())
            contentMeta.add(MetadataManager.get().concatGenres(this, ", "));
        return TextUtils.join(", ", contentMeta);
    }

    public String getSubtitle() {
        if (getGenreIds() != null && !getGenreIds().isEmpty()) {
            // Only the first genre id is used, looked up under the Film kind and lowercased; with
            // no genres the fallback string is just the year.
            return MetadataManager.get().getGenreName(ContentKind.Film, getGenreIds().get(0)).toLowerCase();
        } else {
            return getContentMetaString();
        }
    }

    public UserRateData getUserRateData() {
        return userRateData;
    }

    public ParentalRatingOverlay getParentalRatingOverlay() {
        return parentalRatingOverlay;
    }
}
