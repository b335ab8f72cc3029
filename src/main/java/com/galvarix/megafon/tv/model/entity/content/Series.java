/*
 * Series maps a TV series from JSON, including its seasons as SeasonDetails, and serves the
 * favorite, sticker and rating interfaces. Getters based on meta return null when meta is absent,
 * and the user rating goes through the optional user_data object. The poster is stored and read
 * under the image key "poster_2018". The display strings combine a pluralized season count with
 * genre names from MetadataManager.
 */
package com.galvarix.megafon.tv.model.entity.content;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.lib.R;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.entity.Award;
import com.galvarix.megafon.tv.model.entity.Sticker;
import com.galvarix.megafon.tv.model.entity.UserRateData;
import com.galvarix.megafon.tv.model.entity.VideoContentMeta;
import com.galvarix.megafon.tv.refactored.data.bmp.rest.ParentalRatingOverlay;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Series extends ContentWithGenre
        implements IFavorite, ISticker, IRateable {

    @JsonProperty("year")
    private int year;
    @JsonProperty("countries")
    private List<Integer> countryIds = new ArrayList<>();
    @JsonProperty
    private VideoContentMeta meta;
    @JsonProperty
    private List<SeasonDetails> seasons;
    @JsonProperty("favorite")
    private boolean isFavorite;
    @JsonProperty("user_data")
    private UserRateData userRateData;
    private boolean isRecommendationStyle = false;
    @JsonProperty("parental_rating_overlay")
    private ParentalRatingOverlay parentalRatingOverlay;

    public Series() {
    }

    public Series(String name) {
        // The string is passed in the position where Movie and Season pass an id.
        super(ContentKind.Series, name);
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
        // Null from JSON becomes an empty list, which keeps countryIds non-null.
        this.countryIds = countryIds == null ? new ArrayList<>() : countryIds;
    }

    public List<Award> getAwards() {
        return meta != null ? meta.getAwards() : null;
    }

    public VideoContentMeta getMeta() {
        return meta;
    }

    public Map<String, Float> getRatings() {
        return meta != null ? meta.getRatings() : null;
    }

    @Override
    public Sticker getSticker() {
        return meta != null ? meta.getSticker() : null;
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
    public Integer getUserRating() {
        return userRateData != null ? userRateData.getRating() : null;
    }

    @Override
    public void setUserRating(Integer userRating) {
        // Dropped when no user_data exists, because no UserRateData is created here.
        if (userRateData != null) userRateData.setRating(userRating);
    }

    public void setPosterImage(String url) {
        // Writes and reads use the same "poster_2018" key, so a value set here is what
        // getPosterImage returns.
        getImages().setImage("poster_2018", url);
    }

    public List<SeasonDetails> getSeasons() {
        return seasons;
    }

    @Override
    public String getPosterImage() {
        return getImages().get("poster_2018");
    }

    public String getContentMetaString(int seasonCount) {
        List<String> meta = new ArrayList<>();
        // The season part is left out for a count of 0; for example, 3 seasons with genres gives
        // the plural season string for 3, then ", " and the genre names.
        if (seasonCount > 0)
            meta.add(ResHelper.getQuantityString(R.plurals.season, seasonCount, seasonCount));
        if (getGenreIds() != null && !getGenreIds().isEmpty())
            meta.add(MetadataManager.get().concatGenres(this, ", "));
        return TextUtils.join(", ", meta);
    }

    public boolean isNewSeason() {
        // Constant for every series, because no new-season check is made here.
        return false;
    }

    public String getSubtitle() {
        if (getGenreIds() != null && !getGenreIds().isEmpty()) {
            // Only the first genre is used, looked up under the Series kind and lowercased;
            // without genres the fallback holds just the season count, and it is empty when there
            // are no seasons.
            return MetadataManager.get().getGenreName(ContentKind.Series, getGenreIds().get(0)).toLowerCase();
        } else {
            return getContentMetaString(seasons == null ? 0 : seasons.size());
        }
    }

    public UserRateData getUserRateData() {
        return userRateData;
    }

    public ParentalRatingOverlay getParentalRatingOverlay() {
        return parentalRatingOverlay;
    }
}
