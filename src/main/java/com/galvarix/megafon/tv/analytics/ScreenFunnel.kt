/*
 * Describes where a screen sits in the app's navigation as a serializable label string, built when
 * the object is created.
 */
package com.galvarix.megafon.tv.analytics

import java.io.Serializable

sealed class ScreenFunnel(val value: String) : Serializable {

    /**
     * The label nests under the parent section's label, so a parent labelled "Фильмы" with
     * collection "Top" gives "Фильмы / Top".
     */
    data class SectionCollection(
        val sectionFunnel: ScreenFunnel,
        private val collectionName: String
    ) : ScreenFunnel("${sectionFunnel.value} / $collectionName")

    object SearchSuggests : ScreenFunnel("Search help")

    object SearchResults : ScreenFunnel("Search results")

    data class ChannelSchedule(val channelName: String) :
        ScreenFunnel("Канал / $channelName / Расписание")

    object Other : ScreenFunnel("Другое")
}
