/*
 * Holds content metadata for filtering: genres grouped by content kind, countries, and filter
 * parameters such as minimum years and package lists. Jackson fills it and ignores unknown keys,
 * and GenreMeta keeps each kind's genre list in one EnumMap. The filter getters build new lists
 * that keep only items marked as shown in filters. The year and package getters fall back to fixed
 * values when no filter_parameters object was received.
 */
package com.galvarix.megafon.tv.model.entity.meta;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.FilterPackageItem;
import com.galvarix.megafon.tv.model.entity.content.ContentKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentMetaInfo implements Entity {

    @JsonProperty("genres")
    private GenreMeta genres;

    @JsonProperty("countries")
    private List<Country> countries;

    /**
     * Null when the JSON had no filter_parameters; each filter getter below checks for that.
     */
    @JsonProperty("filter_parameters")
    private FilterParametersInfo mFilterParametersInfo;

    /**
     * If filter_parameters is present but a year key is missing, that year reads as 0, not the
     * 1930 fallback used when the whole object is absent.
     */
    public static class FilterParametersInfo {
        @JsonProperty("film_year_min")
        public int movieYearMin;

        @JsonProperty("series_year_min")
        public int seriesYearMin;

        @JsonProperty("film_packages")
        public List<FilterPackageItem> moviesPackages;

        @JsonProperty("series_packages")
        public List<FilterPackageItem> seriesPackages;

        private FilterParametersInfo() { }
    }

    @JsonProperty("genres")
    public void setGenres(GenreMeta value) {
        genres = value;
    }

    @JsonProperty("countries")
    public void setCountries(List<Country> value) {
        countries = value;
    }

    public GenreMeta getGenres() {
        return genres;
    }

    public List<Country> getCountries() {
        return countries;
    }

    /**
     * Returns a new list on each call, empty when no countries were parsed, with the original
     * order kept.
     */
    public List<Country> getCountriesForFilter() {
        List<Country> result = new ArrayList<>();
        if (countries != null) {
            for (Country c : countries) {
                if (c.isShownInFilters()) {
                    result.add(c);
                }
            }
        }
        return result;
    }

    /**
     * 1930 applies only when filter_parameters is missing altogether.
     */
    public int getMoviesFilterMinYear() {
        return mFilterParametersInfo != null ? mFilterParametersInfo.movieYearMin : 1930;
    }

    public int getSeriesFilterMinYear() {
        return mFilterParametersInfo != null ? mFilterParametersInfo.seriesYearMin : 1930;
    }

    /**
     * Unlike the year getters, the package getters have no fallback and return null.
     */
    public List<FilterPackageItem> getMoviesFilterPackages() {
        return mFilterParametersInfo != null ? mFilterParametersInfo.moviesPackages : null;
    }

    public List<FilterPackageItem> getSeriesFilterPackages() {
        return mFilterParametersInfo != null ? mFilterParametersInfo.seriesPackages : null;
    }

    /**
     * Each JSON key named after a content kind goes to that kind's slot in genresByKind; a kind
     * with no key has no entry in the map.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GenreMeta {
        @JsonIgnore
        private Map<ContentKind, List<Genre>> genresByKind = new EnumMap<>(ContentKind.class);

        @JsonProperty("Channel")
        public void setChannelGenres(List<Genre> genres) {
            genresByKind.put(ContentKind.Channel, genres);
        }

        @JsonProperty("Channel")
        public List<Genre> getChannelGenres() {
            return genresByKind.get(ContentKind.Channel);
        }

        @JsonProperty("Film")
        public void setMovieGenres(List<Genre> genres) {
            genresByKind.put(ContentKind.Film, genres);
        }

        @JsonProperty("Film")
        public List<Genre> getFilmGenres() {
            return genresByKind.get(ContentKind.Film);
        }

        @JsonProperty("Programme")
        public void setProgramGenres(List<Genre> genres) {
            genresByKind.put(ContentKind.Programme, genres);
        }

        @JsonProperty("Programme")
        public List<Genre> getProgramGenres() {
            return genresByKind.get(ContentKind.Programme);
        }

        @JsonProperty("Series")
        public void setSeriesGenres(List<Genre> genres) {
            genresByKind.put(ContentKind.Series, genres);
        }

        @JsonProperty("Series")
        public List<Genre> getSeriesGenres() {
            return genresByKind.get(ContentKind.Series);
        }

        @JsonProperty("Sport")
        public List<Genre> getSportGenres() {
            return genresByKind.get(ContentKind.Sport);
        }

        @JsonProperty("Sport")
        public void setSportGenres(List<Genre> genres) {
            genresByKind.put(ContentKind.Sport, genres);
        }

        /**
         * Series and Season share the Film list, so getGenresForKind(Season) returns what the Film
         * key held. A kind with no list gives an empty list, never null.
         */
        @JsonIgnore
        public List<Genre> getGenresForKind(ContentKind kind) {
            ContentKind targetKind = kind == ContentKind.Series || kind == ContentKind.Season
                    ? ContentKind.Film : kind;
            List<Genre> list = genresByKind.get(targetKind);
            return list == null ? Collections.<Genre>emptyList() : list;
        }

        /**
         * Filters a copy, so removing entries leaves the stored list untouched; null entries and
         * genres not shown in filters are dropped.
         */
        @JsonIgnore
        public List<Genre> getGenresForFilter(ContentKind kind) {
            List<Genre> allGenres = new ArrayList<>(getGenresForKind(kind));
            for (Iterator<Genre> iterator = allGenres.iterator(); iterator.hasNext(); ) {
                Genre genre = iterator.next();
                if (genre == null || !genre.isShownInFilters()) {
                    iterator.remove();
                }
            }
            return allGenres;
        }
    }
}
