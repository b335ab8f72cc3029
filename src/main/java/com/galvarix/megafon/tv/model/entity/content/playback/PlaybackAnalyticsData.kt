/*
 * Describes what is being played, as three strings for analytics: an event label, a screen name
 * and a content name. Each subclass fills these in its constructor, so ResHelper resolves the
 * screen-name resource once, when the object is created. The stored strings then travel with the
 * Serializable object. Series and Channel also offer from factories that take content entities.
 */
package com.galvarix.megafon.tv.model.entity.content.playback

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Season
import com.galvarix.megafon.tv.utils.ResHelper

import java.io.Serializable

sealed class PlaybackAnalyticsData(
        val gaEventLabel: String,
        val gaScreenName: String,
        val gaPlaybackContentName: String): Serializable {

    class Movie(movieName: String): PlaybackAnalyticsData(
            gaEventLabel = movieName,
            gaScreenName = ResHelper.getString(R.string.ga_screen_name_watching_movie, movieName),
            gaPlaybackContentName = movieName
    )

    /**
     * The screen-name resource receives the series name, season name, episode number and episode
     * name in that order. The label and content name use only the series name.
     */
    class Series(seriesName: String, val seasonName: String,
                 val episodeName: String, episodeNumber: Int): PlaybackAnalyticsData(
            gaEventLabel = seriesName,
            gaScreenName = ResHelper.getString(
                    R.string.ga_screen_name_watching_series,
                    seriesName,
                    seasonName,
                    episodeNumber,
                    episodeName),
            gaPlaybackContentName = seriesName
    ) {
        companion object {
            /**
             * The parameter type is fully qualified because the nested Series class shadows the
             * content entity of the same name.
             */
            @JvmStatic
            fun from(series: com.galvarix.megafon.tv.model.entity.content.Series, season: Season, episode: Episode): Series {
                return Series(series.name, season.name, episode.name, episode.episodeNumber)
            }
        }
    }

    /**
     * The label joins the channel and program with ": ", so channel "A" and program "B" give "A:
     * B". The content name is the channel alone.
     */
    class Channel(val channelName: String, programName: String):
            PlaybackAnalyticsData(
                    gaEventLabel = "$channelName: $programName",
                    gaScreenName = ResHelper.getString(R.string.ga_screen_name_watching_tv, channelName, programName),
                    gaPlaybackContentName = channelName
            ) {
        companion object {
            @JvmStatic
            fun from(channel: com.galvarix.megafon.tv.model.entity.content.Channel, program: Program): Channel {
                return Channel(channel.name, program.name)
            }
        }
    }

    class Trailer(contentName: String):
            PlaybackAnalyticsData(
                    gaEventLabel = contentName,
                    gaScreenName = ResHelper.getString(R.string.ga_screen_name_watching_trailer, contentName),
                    gaPlaybackContentName = contentName
            )

    /**
     * Uses the same movie screen-name resource as Movie, with the title as both label and content
     * name.
     */
    class OfflineMovie(title: String):
            PlaybackAnalyticsData(
                    gaEventLabel = title,
                    gaScreenName = ResHelper.getString(R.string.ga_screen_name_watching_movie, title),
                    gaPlaybackContentName = title
            )

    /**
     * Built exactly like OfflineMovie, including the movie screen-name resource.
     */
    class OfflineEpisode(title: String):
            PlaybackAnalyticsData(
                    gaEventLabel = title,
                    gaScreenName = ResHelper.getString(R.string.ga_screen_name_watching_movie, title),
                    gaPlaybackContentName = title
            )

}
