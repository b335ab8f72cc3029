/*
 * Maps each app screen to a path string for screen-view reporting. Fixed screens are singleton
 * objects with constant paths. Detail and search screens are classes that build their path from
 * ids or a query when they are constructed.
 */
package com.galvarix.megafon.tv.analytics

sealed class MediascopeScreenView(val path: String) {

    object Main : MediascopeScreenView("/")

    object Tv : MediascopeScreenView("/tv")

    object Movies : MediascopeScreenView("/movies")

    object Series : MediascopeScreenView("/shows")

    object Kids : MediascopeScreenView("/kids")

    object Sport : MediascopeScreenView("/sport")

    object Favorites : MediascopeScreenView("/my/favorites")

    object History : MediascopeScreenView("/my/history")

    object Purchased : MediascopeScreenView("/my/purchases")

    object Packages : MediascopeScreenView("/packages")

    /**
     * The query text is put after q= unchanged, so Search("news") gives /search?q=news.
     */
    class Search(query: String) : MediascopeScreenView("/search?q=$query")

    object Promo : MediascopeScreenView("/profile/promotions")

    object PaymentMethods : MediascopeScreenView("/profile/payment_methods")

    object Subscriptions : MediascopeScreenView("/profile/subscription_management")

    object Email : MediascopeScreenView("/subscribe")

    class MovieDetails(packageId: String) : MediascopeScreenView("/movies/$packageId")

    class SeriesDetails(packageId: String) : MediascopeScreenView("/shows/$packageId")

    /**
     * Nests the season under its series, so SeasonDetails("7", "2") gives /shows/7/seasons/2.
     * Series screens use /shows rather than /series.
     */
    class SeasonDetails(seriesId: String, seasonId: String) : MediascopeScreenView("/shows/$seriesId/seasons/$seasonId")

    class ChannelDetails(packageId: String) : MediascopeScreenView("/tv/channels/$packageId")

    class ProgramDetails(channelId: String, programId: String) : MediascopeScreenView("/tv/channels/$channelId/programs/$programId")
}
