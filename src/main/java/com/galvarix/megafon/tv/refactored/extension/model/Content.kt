/*
 * Builds the display text for content tiles and metadata lines. It covers count summaries for
 * packages, season, genre and year meta lines, a live label or start time for programs, episode
 * labels and subscription price text. Package summaries branch on content.kind: Mixed and MixedEst
 * list only their nonzero counts, and any other unlisted kind is reported through
 * ContentKind.unhandledKind and gives an empty string. Plural and plain strings come from
 * ResHelper, and genre names come from the MetadataManager singleton. tileDescription pairs the
 * count text with a price line, which it builds from getSubsPriceString and isSpecialPackage.
 */
package com.galvarix.megafon.tv.refactored.extension.model

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.content.ContentWithGenre
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.extension.formatProgramTime
import com.galvarix.megafon.tv.utils.ResHelper
import java.util.Locale

/**
 * Returns human readable content count string:
 * for group of channels - channels count;
 * for group of seasons - series count;
 * for mixed group - channels, series and movies counts;
 * for other kinds - empty string.
 * @param delimiter - what delimiter to use in mix of channels, series and movies
 */
fun ContentViewModel<out ContentPackage>.getContentCountString(delimiter: String = ", "): String {
    // The kind alone picks the format, so a channels group shows only its channel count even if
    // its other counts are set.
    return when (content.kind) {
        ContentKind.ChannelsGroup -> {
            ResHelper.getQuantityString(R.plurals.channels, channelsCount, channelsCount)
        }
        ContentKind.SeasonsGroup -> {
            ResHelper.getQuantityString(R.plurals.series, seriesCount, seriesCount)
        }
        // Zero counts are skipped. For example, channels 4, series 0 and movies 3 give two parts
        // joined by delimiter, with no series part.
        ContentKind.Mixed, ContentKind.MixedEst -> {
            val result = arrayListOf<String>()

            if (channelsCount > 0) { // "4 канала"
                result.add(ResHelper.getQuantityString(R.plurals.channels, channelsCount, channelsCount))
            }

            if (seriesCount > 0) { // "2 сериала"
                result.add(ResHelper.getQuantityString(R.plurals.series, seriesCount, seriesCount))
            }

            if (moviesCount > 0) { // "3 фильма"
                result.add(ResHelper.getQuantityString(R.plurals.movies, moviesCount, moviesCount))
            }

            result.joinToString(delimiter)
        }
        else -> {
            // The unhandled kind is reported, then the empty string is returned so the tile simply
            // shows no count.
            ContentKind.unhandledKind(content.kind, this::class.java)
            ""
        }
    }
}

/**
 * The default seasonCount of 0 drops the season part, so a series with no genres and no seasons
 * yields an empty string.
 */
fun Series.metaString(seasonCount: Int = 0): String {
    val results = arrayListOf<String>()

    if (seasonCount > 0) {
        results.add(ResHelper.getQuantityString(R.plurals.season, seasonCount, seasonCount))
    }

    // The genre part is added only when genreIds is non-null and non-empty, and concatGenres is
    // given the whole series rather than the ids.
    if (genreIds.isNullOrEmpty().not()) {
        results.add(MetadataManager.get().concatGenres(this, ", "))
    }

    return results.joinToString(", ")
}

/**
 * Only the first genre id is used, looked up by this content's kind and lowercased in the default
 * locale. The result is null when there are no genres.
 */
fun ContentWithGenre.getTileDescription() =
    genreIds.getOrNull(0)?.let { genreId ->
        MetadataManager.get().getGenreName(kind, genreId).lowercase(Locale.getDefault())
    }

/**
 * A LIVE program gets a fixed label instead of a time, and every other state shows its formatted
 * start time in lowercase.
 */
fun Program.getTileDescription(): String =
    if (state == Program.ProgramState.LIVE) {
        ResHelper.getString(R.string.program_live)
    } else {
        startsAt.formatProgramTime().lowercase(Locale.getDefault())
    }

//for tile
fun Episode.tileDescription(season: Season?): String {
    // Without a season the label falls back to the episode name alone.
    return if (season != null) {
        "${name}, ${season.name.lowercase(Locale.getDefault())}"
    } else {
        name
    }
}

/**
 * The year always comes first, so a movie without genres yields just its year.
 */
fun Movie.metaString(): String =
    arrayListOf<String>().apply {
        add(year.toString())

        if (genreIds.isNullOrEmpty().not()) {
            add(MetadataManager.get().concatGenres(this@metaString, ", "))
        }
    }.joinToString(", ")

/**
 * Unlike getContentCountString, this merges series and movies into one total formatted by
 * package_tile_vod_count, and it always uses ", " as the separator.
 */
val ContentViewModel<out ContentPackage>.tileContentCount: String get() = with(this) {
    when (content.kind) {
        ContentKind.ChannelsGroup -> {
            ResHelper.getQuantityString(R.plurals.channels, channelsCount, channelsCount)
        }
        ContentKind.SeasonsGroup -> {
            ResHelper.getQuantityString(R.plurals.series, seriesCount, seriesCount)
        }
        ContentKind.Mixed, ContentKind.MixedEst -> {
            val result = arrayListOf<String>()

            if (channelsCount > 0) { // "4 канала"
                result.add(ResHelper.getQuantityString(R.plurals.channels, channelsCount, channelsCount))
            }

            // For example, series 2 and movies 3 give filmCount 5 as a single entry.
            val filmCount = seriesCount + moviesCount
            if (filmCount > 0) { // "3 фильма" / "4 сериала" / "5 сериалов"
                result.add(ResHelper.getString(R.string.package_tile_vod_count, filmCount))
            }

            result.joinToString(", ")
        }
        else -> {
            ContentKind.unhandledKind(content.kind, this::class.java)
            ""
        }
    }
}

/**
 * first   - description
 * second  - subs price
 */
fun ContentViewModel<out ContentPackage>.tileDescription(isMixedEst: Boolean = false): Pair<String, String?> {
    // This repeats the tileContentCount logic, except that the merged total uses the
    // movies_and_series plural.
    val description = when (content.kind) {
        ContentKind.ChannelsGroup -> {
            ResHelper.getQuantityString(R.plurals.channels, channelsCount, channelsCount)
        }
        ContentKind.SeasonsGroup -> {
            ResHelper.getQuantityString(R.plurals.series, seriesCount, seriesCount)
        }
        ContentKind.Mixed, ContentKind.MixedEst -> {
            val result = arrayListOf<String>()

            if (channelsCount > 0) { // "4 канала"
                result.add(ResHelper.getQuantityString(R.plurals.channels, channelsCount, channelsCount))
            }

            val filmCount = seriesCount + moviesCount
            if (filmCount > 0) { // "3 фильма" / "4 сериала" / "5 сериалов"
                result.add(ResHelper.getQuantityString(R.plurals.movies_and_series, filmCount, filmCount))
            }

            result.joinToString(", ")
        }
        else -> {
            ContentKind.unhandledKind(content.kind, this::class.java)
            ""
        }
    }

    // не добавляем цену для MixedEst и покупок через лендинг
    if (isMixedEst || content.isLandingPurchase == true) {
        // A null second value tells the caller to show no price line at all.
        return Pair(description, null)
    }

    val result = StringBuilder()

    val paymentTerm = getSubsPriceString(content.priceRub, content.paymentIntervalDays)
    // The first matching branch wins, and a special package skips its own price even if one is
    // set. If no branch matches, the second value is an empty string, not null.
    if (content.isSpecialPackage().not() && paymentTerm != null) {
        result.append(paymentTerm)
    } else if (ownership?.isFromBundle == true) {
        result.append(ResHelper.getString(R.string.package_tile_description_price_bundle))
    } else if (isPromoSubscription || isPromoSubscriptionAvailable) {
        result.append(ResHelper.getString(R.string.package_tile_description_price_promo))
    } else if (isExternalSubscription) {
        result.append(ResHelper.getString(R.string.package_tile_description_subse))
    }

    return Pair(description, result.toString())
}

/**
 * A package counts as special only when its id equals "base".
 */
fun ContentPackage.isSpecialPackage(): Boolean = id == "base"

/**
 * @param priceRub - price in rub
 * @param paymentInterval - payment interval in days
 */
fun getSubsPriceString(priceRub: Int, paymentInterval: Int): String? {
    // A non-positive price or interval gives null, which lets tileDescription fall through to the
    // bundle, promo and external branches.
    if (priceRub <= 0 || paymentInterval <= 0) {
        return null
    }

    val intervalStr = ResHelper.getQuantityString(R.plurals.days, paymentInterval, paymentInterval)
    // An interval of 1 selects the subs1 format; for example, 30 selects subsn and passes the days
    // plural built for 30 alongside the price.
    val messageId = if (paymentInterval == 1) {
        R.string.package_tile_description_price_subs1
    } else {
        R.string.package_tile_description_price_subsn
    }

    return ResHelper.getString(messageId, priceRub, intervalStr)
}
