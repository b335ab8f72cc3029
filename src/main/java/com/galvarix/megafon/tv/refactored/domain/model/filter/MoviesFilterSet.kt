/*
 * Builds the movie filter set from metadata and app state. Genre, country, year, two rating
 * filters and sorting are always present. Availability, bundle and view-mode filters depend on the
 * user profile, a feature flag and the constructor flag. Filters are added in the order written,
 * which fixes their order in filterParams and queryString and decides which one wins on a shared
 * queryMap key.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam.SortingValue.DATE
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam.SortingValue.GROSS_WORLD
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam.SortingValue.IMDB
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam.SortingValue.KINOPOISK
import com.galvarix.megafon.tv.utils.ResHelper

import org.joda.time.DateTime

class MoviesFilterSet(withViewMode: Boolean, commonRateFilter: Boolean = false) :
    FilterSet("MoviesFilterSet", "Фильмы") {

    /**
     * Stays null for an undefined user, and bundleFilter stays null when isYota is on, so callers
     * must null-check both.
     */
    var availableFilter: AvailableMoviesFilter? = null
    var bundleFilter: BundleMoviesFilter? = null
    val genreFilter: GenreFilter
    val countryFilter: CountryFilter
    val yearFilter: YearFilter
    val kinopoiskFilter: KinopoiskFilter
    val imdbFilter: ImdbFilter
    val movieSortingFilter: SortingFilterParam
    var viewModeFilter: ViewModeFilter? = null

    init {
        availableFilter = if (UserProfileManager.get().isUndefinedUser) null else AvailableMoviesFilter().apply { addFilterParam(this) }
        genreFilter = GenreFilter(MetadataManager.get().getGenresForFilter(ContentKind.Film)).apply { addFilterParam(this) }
        countryFilter = CountryFilter(MetadataManager.get().getCountriesForFilter()).apply { addFilterParam(this) }
        val minYear = MetadataManager.get().moviesFilterMinYear
        // The upper year bound is the current calendar year at construction time, so a set built
        // before a new year keeps the old bound.
        yearFilter = YearFilter(minYear, DateTime.now().year).apply { addFilterParam(this) }
        kinopoiskFilter = KinopoiskFilter()
        imdbFilter = ImdbFilter()
        // With commonRateFilter, the two rating filters are passed to addFilterParam inside a
        // RatesFilterParam block, and that object is then added to this set. Either way, the
        // kinopoiskFilter and imdbFilter fields hold them.
        if (commonRateFilter) {
            val rates = RatesFilterParam().apply {
                addFilterParam(kinopoiskFilter)
                addFilterParam(imdbFilter)
            }
            addFilterParam(rates)
        } else {
            addFilterParam(kinopoiskFilter)
            addFilterParam(imdbFilter)
        }
        bundleFilter = if (AppInstance.getFeatures().isYota) null else BundleMoviesFilter().apply { addFilterParam(this) }
        movieSortingFilter = SortingFilterParam(listOf(DATE, IMDB, KINOPOISK, GROSS_WORLD)).apply { addFilterParam(this) }
        viewModeFilter = if (!withViewMode) null else ViewModeFilter(ResHelper.getString(R.string.filter_view_movies)).apply { addFilterParam(this) }
    }
}
