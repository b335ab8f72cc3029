/*
 * Builds the title-to-values metadata for the details dialog from either a series season or a
 * movie. Each factory fills a mutableMapOf, which keeps insertion order, keyed by localized titles
 * from Titles, then wraps it in a FullMetaInfo. The fill order is therefore the display order.
 * Most rows are skipped when their data is missing or zero, and private helpers format money,
 * duration and quality. The class is Serializable so it can be stored in fragment arguments.
 */
package com.galvarix.megafon.tv.refactored.ui.details.meta.model

import androidx.annotation.StringRes
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.MovieMeta
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.utils.ResHelper
import java.io.Serializable
import java.util.Locale

class FullMetaInfo : Serializable {
    /**
     * Keys are already-localized strings, so two Titles that resolve to the same text would
     * overwrite each other.
     */
    var map: Map<String, List<String>> = mapOf()

    enum class Titles(@StringRes private val titleRes: Int) {
        AWARDS(R.string.awards_meta),
        YEAR(R.string.year_meta),
        GENRES(R.string.genres_meta),
        COUNTRIES(R.string.countries_meta),
        ACTORS(R.string.actors_meta),
        DIRECTOR(R.string.director_meta),
        BUDGET(R.string.budget_meta),
        GROSS(R.string.gross_meta),
        GROSS_BUDGET(R.string.gross_budget_meta),
        QUALITY(R.string.quality_meta),
        DURATION(R.string.duration_meta),
        PARENTAL_RATING(R.string.parental_rating_meta),
        ;

        // Looked up on every access rather than stored in the enum.
        val title: String
            get() = ResHelper.getString(titleRes)
    }

    companion object {
        fun fromSeries(series: Series, season: Season): FullMetaInfo {
            val map = mutableMapOf<String, List<String>>()
            if (series.awards.isNullOrEmpty().not()) {
                map[Titles.AWARDS.title] = series.awards.map { "${it.name} - ${it.number}" }
            }
            // Added only when the series year is positive, and a positive season year takes its
            // place. For example, series 2015 with season 2018 shows 2018, while series 2015 with
            // season 0 shows 2015.
            if (series.year > 0) {
                map[Titles.YEAR.title] = listOf((if (season.year > 0) season.year else series.year).toString())
            }
            if (series.genreIds.isNullOrEmpty().not())
                map[Titles.GENRES.title] =
                    series.genreIds.map { genreId ->
                        MetadataManager.get().getGenreName(series.kind, genreId)
                    }
            // Added unconditionally, so an empty countryIds list still produces a countries row
            // with no values.
            map[Titles.COUNTRIES.title] =
                series.countryIds.map { countryId -> MetadataManager.get().getCountryName(countryId) }

            // Cast, directors, quality and rating are added only when the season has meta. A
            // season without meta therefore shows no rating even if the series has one.
            season.meta?.let {
                map[Titles.ACTORS.title] = it.cast
                map[Titles.DIRECTOR.title] = it.directors
                map[Titles.QUALITY.title] = listOf(getQualityString(it.hasFullHD()))

                // The season rating wins over the series rating, and a "+" is appended, so 16
                // shows as 16+.
                val parentalRating = season.parentalRating ?: series.parentalRating
                parentalRating?.apply {
                    map[Titles.PARENTAL_RATING.title] = listOf("${this}+")
                }
            }
            return FullMetaInfo().apply { this.map = map }
        }

        fun fromMovie(movie: Movie): FullMetaInfo {
            val map = mutableMapOf<String, List<String>>()
            if (movie.meta?.awards.isNullOrEmpty().not()) {
                // Reached only when meta is non-null and its awards are non-empty, as checked on
                // the line above.
                map[Titles.AWARDS.title] = movie.meta!!.awards.map { "${it.name} - ${it.number}" }
            }
            if (movie.year > 0) {
                map[Titles.YEAR.title] = listOf(movie.year.toString())
            }
            if (movie.genreIds.isNullOrEmpty().not())
                map[Titles.GENRES.title] =
                    movie.genreIds.map { genreId ->
                        MetadataManager.get().getGenreName(movie.kind, genreId)
                    }
            // As in fromSeries, this row is added even when countryIds is empty.
            map[Titles.COUNTRIES.title] =
                movie.countryIds.map { countryId -> MetadataManager.get().getCountryName(countryId) }
            movie.meta?.let {
                map[Titles.ACTORS.title] = it.cast
                map[Titles.DIRECTOR.title] = it.directors

                // Adds at most one money row, whose title key getMoney chooses.
                getMoney(it)?.apply {
                    map[this.first] = listOf(this.second)
                }

                getDuration(it.duration)?.apply {
                    map[Titles.DURATION.title] = listOf(this)
                }

                map[Titles.QUALITY.title] = listOf(getQualityString(it.hasFullHD()))
                // Unlike the series path, the movie's rating string is used as given, with no "+"
                // appended.
                movie.parentalRatingString?.apply {
                    map[Titles.PARENTAL_RATING.title] = listOf(this)
                }
            }
            return FullMetaInfo().apply { this.map = map }
        }

        private fun getMoney(meta: MovieMeta): Pair<String, String>? {
            // When both gross and budget are positive, they form one combined row with gross
            // first. Otherwise the single positive value is used, and if neither is positive the
            // result is null and no row is added.
            return when {
                meta.grossWorld > 0 && meta.budget > 0 ->  Titles.GROSS_BUDGET.title to String.format("%s / %s", formatMoney(meta.grossWorld), formatMoney(meta.budget))
                meta.grossWorld > 0 -> Titles.GROSS.title to formatMoney(meta.grossWorld)
                meta.budget > 0 -> Titles.BUDGET.title to formatMoney(meta.budget)
                else -> null
            }
        }

        private fun formatMoney(amountDollars: Long): String {
            // Groups digits with the default locale's separator, so 1500000 becomes "$ 1,500,000"
            // under an English locale.
            return String.format(Locale.getDefault(), "$ %,d", amountDollars)
        }

        private fun getDuration(duration: Int): String? {
            // Zero yields null and no row. Otherwise the value is divided by 60 to get minutes and
            // then split into hours and minutes, so 5400 gives 90, shown alongside 01:30.
            if (duration == 0) return null
            val minutes = duration / 60
            return String.format(Locale.getDefault(), "%d мин. / %02d:%02d", minutes, minutes / 60, minutes % 60)
        }

        private fun getQualityString(hasFullHD: Boolean): String {
            // Any meta without Full HD is labelled SD.
            return ResHelper.getString(if (hasFullHD) R.string.badge_full_hd else R.string.badge_sd)
        }
    }
}
