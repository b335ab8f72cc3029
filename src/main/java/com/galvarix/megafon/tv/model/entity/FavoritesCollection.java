/*
 * Holds a user's favourites in three sections (films, series and channels), read from the JSON
 * keys "films", "series" and "channels". Films and channels bind directly. Series arrive as raw
 * series-list response items, and the series setter converts them to ContentViewModel objects. The
 * has* checks treat a missing section or a zero count as empty. getContentByKind picks one section
 * by content kind.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement;
import com.galvarix.megafon.tv.refactored.data.bmp.rest.SeriesListResponse;

import java.util.ArrayList;
import java.util.List;

public class FavoritesCollection implements ICollectionElement {
    @JsonProperty("films")
    private FavoritesSectionCollection<ContentViewModel> movies;
    @JsonProperty("series")
    private FavoritesSectionCollection<ContentViewModel> series;
    @JsonProperty("channels")
    private FavoritesSectionCollection<ContentViewModel> channels;

    public FavoritesSectionCollection<ContentViewModel> getMovies() {
        return movies;
    }

    /**
     * Each item goes through ContentViewModel.fromSeriesListResponseItem in list order. The
     * server's count is carried over unchanged rather than recomputed from the list size. items
     * and its item list must be non-null.
     */
    @JsonProperty("series")
    public void setSeries(FavoritesSectionCollection<SeriesListResponse.Item> items) {
        List<ContentViewModel> seriesList = new ArrayList<>();
        for (SeriesListResponse.Item item : items.getItems()) {
            seriesList.add(ContentViewModel.fromSeriesListResponseItem(item));
        }

        this.series = FavoritesSectionCollection.fromPackages(seriesList, items.getCount());
    }

    public FavoritesSectionCollection<ContentViewModel> getSeries() {
        return series;
    }

    public FavoritesSectionCollection<ContentViewModel> getChannels() {
        return channels;
    }

    /**
     * Both identity checks return false for every argument, so a diff treats any two instances as
     * different items.
     */
    @Override
    public boolean isTheSame(Object o) {
        return false;
    }

    @Override
    public boolean isContentsTheSame(Object o) {
        return false;
    }

    /**
     * Emptiness goes by the declared count, not the list size: a section with count 0 and a
     * non-empty list gives false.
     */
    public boolean hasMovies() {
        return movies != null && movies.getCount() > 0;
    }

    public boolean hasSeries() {
        return series != null && series.getCount() > 0;
    }

    public boolean hasChannels() {
        return channels != null && channels.getCount() > 0;
    }

    public boolean hasData() {
        return hasMovies() || hasSeries() || hasChannels();
    }

    /**
     * Kinds other than Film, Series and Channel give null. A null kind throws NullPointerException
     * at the switch.
     */
    public FavoritesSectionCollection<ContentViewModel> getContentByKind(ContentKind kind) {
        switch (kind) {
            case Film:
                return movies;
            case Series:
                return series;
            case Channel:
                return channels;
            default:
                return null;
        }
    }
}
