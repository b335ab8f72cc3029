/*
 * SeriesDetails wraps a Series read from "package" and takes its season data from that series'
 * list. Images fall back to the last season, rating calls go to the series' UserRateData, and
 * isOfflineDisabled scans every episode.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SeriesDetails extends ContentDetails<Series> {

    @JsonProperty("package")
    private Series series;

    public SeriesDetails() {
    }

    public SeriesDetails(Series series) {
        this.series = series;
    }

    @Override
    public Series getBaseContent() {
        return series;
    }

    @Override
    public boolean allDetailsLoaded() {
        // Counts as loaded once the series has a season list, even an empty one.
        return getSeasons()!=null;
    }

    public SeasonDetails getLastSeason() {
        // The final entry of the season list, or null when the list is null or empty.
        return getSeasons() != null && !getSeasons().isEmpty() ? getSeasons().get(getSeasons().size() - 1) : null;
    }

    public int getSeasonCnt() {
        return getSeasons() != null ? getSeasons().size() : 0;
    }

    public List<SeasonDetails> getSeasons() {
        return series.getSeasons();
    }

    public String getTileImage() {
        String tileImage = series.getTileImage();
        // The last season is used only when the series has no tile image; its tile comes from its
        // Season, while the poster below comes from the SeasonDetails itself.
        return tileImage == null && getLastSeason() != null ?
                getLastSeason().getBaseContent().getTileImage() :
                tileImage;
    }

    @Override
    public String getPosterImage() {
        String posterImage = series.getPosterImage();
        return posterImage == null && getLastSeason() != null ?
                getLastSeason().getPosterImage() :
                posterImage;
    }

    public Integer getUserRating() {
        return getBaseContent().getUserRateData() != null ? getBaseContent().getUserRateData().getRating() : null;
    }

    public void setUserRating(Integer userRating) {
        if (getBaseContent().getUserRateData() != null) getBaseContent().getUserRateData().setRating(userRating);
        if (getBaseContent() != null) getBaseContent().setUserRating(userRating);
    }

    public Float getExpectedRating() {
        return getBaseContent().getUserRateData().getExpectedRating();
    }

    public void setExpectedRating(Float rating) {
        getBaseContent().getUserRateData().setExpectedRating(rating);
    }

    public boolean isOfflineDisabled() {
        // False until isAllDataLoaded reports true; after that it is true only if no episode in
        // any season is offline-enabled. Seasons with a null episode list are skipped, so a series
        // with no episodes returns true.
        if (!isAllDataLoaded()) {
            return false;
        }

        for (SeasonDetails seasonDetails : getSeasons()) {
            if (seasonDetails.getEpisodes() == null) continue;

            for (Episode episode : seasonDetails.getEpisodes()) {
                if (episode.isOfflineEnabled()) {
                    return false;
                }
            }
        }

        return true;
    }
}
