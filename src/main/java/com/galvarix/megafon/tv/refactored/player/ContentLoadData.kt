/*
 * Describes which content the player should load, and why it is loading. It is a closed hierarchy
 * of movie, series episode, program or channel, and preview-video cases. Each case passes its own
 * identifier up as loadContentId, so callers can read one common id without checking the subtype.
 * Trailer-style previews add a title and poster on top of the shared fields.
 */
package com.galvarix.megafon.tv.refactored.player

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.model.entity.content.playback.PlaybackAnalyticsData
import com.galvarix.megafon.tv.utils.ResHelper
import java.io.Serializable

/**
 * loadReason is a var, so the reason can be changed on an existing instance after it is built; the
 * other shared fields are fixed.
 */
sealed class ContentLoadData(
    val loadContentId: String?,
    val parentalRating: String?,
    var loadReason: StreamLoadReason,
    val analyticsData: PlaybackAnalyticsData?
) : Serializable {

    class Movie(
        val movieId: String,
        parentalRating: String?,
        streamLoadReason: StreamLoadReason,
        analyticsData: PlaybackAnalyticsData?,
        val offlineAssetId: String?
    ) : ContentLoadData(movieId, parentalRating, streamLoadReason, analyticsData)

    class Series(
        val episodeId: String,
        val seriesId: String?,
        parentalRating: String?,
        streamLoadReason: StreamLoadReason,
        analyticsData: PlaybackAnalyticsData?
    ) : ContentLoadData(episodeId, parentalRating, streamLoadReason, analyticsData)

    /**
     * When programId is null, loadContentId falls back to channelId, so it is never null for this
     * case; for example, Program(channelId = "c1", streamLoadReason = r) yields loadContentId
     * "c1".
     */
    class Program(
        val programId: String? = null,
        val channelId: String,
        parentalRating: String? = null,
        streamLoadReason: StreamLoadReason,
        analyticsData: PlaybackAnalyticsData? = null
    ) : ContentLoadData(programId ?: channelId, parentalRating, streamLoadReason, analyticsData)

    /**
     * Preview cases carry an optional title and poster image, which the other cases lack.
     */
    sealed class PreviewVideo(
        loadContentId: String?,
        parentalRating: String?,
        loadReason: StreamLoadReason,
        analyticsData: PlaybackAnalyticsData?,
        val title: String?,
        val posterImage: String?
    ) : ContentLoadData(loadContentId, parentalRating, loadReason, analyticsData) {

        companion object {
            /**
             * This is the fixed content id that every SmartTvPromo instance reports as
             * loadContentId.
             */
            private const val SMART_PROMO_CONTENT_ID = "smart_promo_connection_id"
        }

        class Trailer(
            contentId: String,
            parentalRating: String?,
            streamLoadReason: StreamLoadReason,
            analyticsData: PlaybackAnalyticsData?,
            contentName: String,
            posterImage: String?
        ) : PreviewVideo(
            contentId,
            parentalRating,
            streamLoadReason,
            analyticsData,
            contentName,
            posterImage
        )

        /**
         * The constructor is protected, so code outside the class hierarchy cannot create it;
         * every field is null and the reason is always INITIAL.
         */
        class TrailerSausage protected constructor() : PreviewVideo(
            null,
            null,
            StreamLoadReason.INITIAL,
            null,
            null,
            null
        )

        /**
         * The title is read from a string resource through ResHelper each time an instance is
         * built, so construction needs that helper to be ready.
         */
        class SmartTvPromo : PreviewVideo(
            loadContentId = SMART_PROMO_CONTENT_ID,
            parentalRating = null,
            loadReason = StreamLoadReason.INITIAL,
            analyticsData = null,
            title = ResHelper.getString(R.string.menu_auth_how_add_smart_tv),
            posterImage = null
        )
    }
}
