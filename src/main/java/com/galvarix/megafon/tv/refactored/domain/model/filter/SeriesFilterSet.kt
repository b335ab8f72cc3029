/*
 * Builds the series filter set. The constructor creates each filter, adds it to the set in a fixed
 * order and keeps a reference to it for callers. The available and view-mode filters are optional
 * and stay null when they are not built. With commonRateFilter, the two rating filters are nested
 * inside one RatesFilterParam instead of being added directly.
 */
package com.galvarix.megafon.tv.refactored.domain.model.filter

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.utils.ResHelper

import org.joda.time.DateTime

class SeriesFilterSet(
    withViewMode: Boolean,
    commonRateFilter: Boolean = false
) : FilterSet("SeriesFilterSet", "Сериалы") {

    var availableFilter: AvailableSeriesFilter? = null
    val genreFilter: GenreFilter
    val countryFilter: CountryFilter
    val yearFilter: YearFilter
    val kinopoiskFilter: KinopoiskFilter
    val imdbFilter: ImdbFilter
    val promoFilter: PromoSeriesFilter
    val seriesSortingFilter: SortingFilterParam

    var viewModeFilter: ViewModeFilter? = null


    /**
     * True only when the promo filter is set and none of the content filters are. Sorting and view
     * mode are not checked.
     */
    val isOnlyPromoSet: Boolean
        get() = !genreFilter.isSet &&
            !countryFilter.isSet &&
            !yearFilter.isSet &&
            !kinopoiskFilter.isSet &&
            !imdbFilter.isSet &&
            !(availableFilter?.isSet ?: false) &&
            promoFilter.isSet

    init {
        // The available filter is created only when the user profile is not undefined.
        if (!UserProfileManager.get().isUndefinedUser) {
            val filter = AvailableSeriesFilter()
            availableFilter = filter
            addFilterParam(filter)
        }

        val genres = MetadataManager.get().getGenresForFilter(ContentKind.Series)
        genreFilter = GenreFilter(genres)
        addFilterParam(genreFilter)

        val countries = MetadataManager.get().countriesForFilter
        countryFilter = CountryFilter(countries)
        addFilterParam(countryFilter)

        val minYear = MetadataManager.get().seriesFilterMinYear
        // The year range runs from the metadata minimum up to the current calendar year, read once
        // when the set is built.
        val maxYear = DateTime.now().year
        yearFilter = YearFilter(minYear, maxYear)
        addFilterParam(yearFilter)

        kinopoiskFilter = KinopoiskFilter()
        imdbFilter = ImdbFilter()
        // Both branches keep the same kinopoiskFilter and imdbFilter instances, so callers reach
        // them directly whether or not they are nested.
        if (commonRateFilter) {
            val rateFilter = RatesFilterParam()
            rateFilter.addFilterParam(kinopoiskFilter)
            rateFilter.addFilterParam(imdbFilter)
            addFilterParam(rateFilter)
        } else {
            addFilterParam(kinopoiskFilter)
            addFilterParam(imdbFilter)
        }

        promoFilter = PromoSeriesFilter()
        addFilterParam(promoFilter)

        seriesSortingFilter = SortingFilterParam(listOf(SortingFilterParam.SortingValue.DATE, SortingFilterParam.SortingValue.IMDB, SortingFilterParam.SortingValue.KINOPOISK))
        addFilterParam(seriesSortingFilter)

        if (withViewMode) {
            val viewModeName = ResHelper.getString(R.string.filter_view_series)
            val filter = ViewModeFilter(viewModeName)
            viewModeFilter = filter
            addFilterParam(filter)
        }
    }
}
