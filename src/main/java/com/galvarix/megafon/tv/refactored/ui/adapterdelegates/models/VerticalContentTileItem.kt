/*
 * Builds the display models for vertical content tiles, with one sealed subtype for each kind of
 * item: video on demand, package, channel, program, episode, offline download and sport event. The
 * companion factories take a ContentViewModel, a SportEvent or offline download records and pick
 * the matching subtype. They also choose each tile's title, description, image, sticker, parental
 * rating and progress. Every tile keeps its id, the source view model and an optional collection
 * id in the base class, and these feed the tag and history-id methods. Tiles that can be marked as
 * favourite implement IFavoriteItem and decide which id the favourite refers to.
 */
package com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.CollectionStyle
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.SportEvent
import com.galvarix.megafon.tv.model.entity.Sticker
import com.galvarix.megafon.tv.model.entity.content.BaseContent
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.content.Episode
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineMovie
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeason
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineSeries
import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset
import com.galvarix.megafon.tv.refactored.extension.formatProgramTime
import com.galvarix.megafon.tv.refactored.extension.model.getTileDescription
import com.galvarix.megafon.tv.refactored.extension.model.tileDescription
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.IFavoriteItem
import com.galvarix.megafon.tv.utils.list.ViewItem

import kotlin.jvm.JvmStatic

import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * The base holds the fields shared by every tile. isSelected is a mutable var, and
 * VerticalOfflineTile is the only subtype that takes it as a constructor argument; the other
 * subtypes always pass null.
 */
sealed class VerticalContentTileItem(
    open val id: String, open val data: ContentViewModel<out BaseContent>, open val collectionId: Int? = null,
    open var isSelected: Boolean? = null
) : ViewItem {
    /**
     * Tiles use their own id for history by default. VerticalProgramTile overrides this to prefer
     * its channel id.
     */
    open fun getHistoryId() = id
    /**
     * Joins id, collection id and selection with no separator, so a null value shows up as the
     * text "null". For example, id "m1" with collection 5 and no selection gives "m15null".
     * Channel, program and episode tiles also append isFavorite.
     */
    override fun uniqueTag() = "$id$collectionId$isSelected"

    /**
     * Copies through the generated data-class copy(), which is shallow: the view model, stickers
     * and the SportEvent are shared with the original. isSelected is not a constructor property on
     * most subtypes, so a value set on the original is not carried over, except on
     * VerticalOfflineTile.
     */
    fun clone(): VerticalContentTileItem {
        // This when is used as an expression over a sealed class, so it must list every subtype.
        // Adding a new tile subtype will not compile until a branch is added here.
        return when (this) {
            is VerticalVodTile -> {
                this.copy()
            }
            is VerticalPackageTile -> {
                this.copy()
            }
            is VerticalChannelTile -> {
                this.copy()
            }
            is VerticalProgramTile -> {
                this.copy()
            }
            is VerticalEpisodeTile -> {
                this.copy()
            }
            is VerticalOfflineTile -> {
                this.copy()
            }
            is VerticalEventTile -> {
                this.copy()
            }
        }
    }

    // Offline tiles have no content model; the content kind ordinal stands in for the collection id
    data class VerticalOfflineTile(
        override val id: String,
        val imagePath: String?,
        val title: String,
        val subtitle: String?,
        val state: DownloadState,
        val progress: Int,
        val parentalRating: String?,
        val kind: ContentKind,
        val movieWithAsset: MovieWithAsset? = null,
        val episodeWithAsset: EpisodeWithAsset? = null,
        override var isSelected: Boolean? = null,
        val collectionAlias: String? = null
    ) : VerticalContentTileItem(id, ContentViewModel(BaseContent()), kind.ordinal, isSelected)

    companion object {
        /**
         * Dispatches on the runtime type of content and casts the view model to the matching
         * generic type. It returns null for any content type not listed, so callers must handle a
         * null tile.
         */
        @JvmStatic
        fun fromContentViewModel(
            contentViewModel: ContentViewModel<out BaseContent>,
            collectionId: Int? = null,
            collectionStyle: CollectionStyle? = null,
            isShowOwnership: Boolean = false
        ) =
            when (contentViewModel.content) {
                is Movie -> createVodTile(
                    contentViewModel as ContentViewModel<Movie>,
                    collectionId, collectionStyle, isShowOwnership
                )
                is Series -> {
                    // A Series whose view model has no episode is shown as an ordinary series
                    // tile.
                    if (contentViewModel.episode == null) {
                        // An episode-less series goes through the same builder as a movie, so it
                        // gets the vertical poster and, in history styles, its watch progress.
                        createVodTile(
                            contentViewModel, collectionId, collectionStyle,
                            isShowOwnership
                        )
                    } else {
                        // When an episode is attached, the tile shows that episode under the
                        // series. Its id comes from the episode, but the title and image come from
                        // the series.
                        createEpisodeTileFromSeries(
                            contentViewModel as ContentViewModel<Series>,
                            contentViewModel.episode!!, collectionId, collectionStyle
                        )
                    }
                }
                is Channel -> createChannelTile(
                    contentViewModel,
                    collectionId
                )
                is Program -> createProgramTile(
                    contentViewModel as ContentViewModel<Program>,
                    collectionId, collectionStyle
                )
                is ContentPackage -> createPackageTile(
                    contentViewModel as ContentViewModel<ContentPackage>,
                    collectionId
                )
                is Episode -> createEpisodeTile(
                    contentViewModel as ContentViewModel<Episode>,
                    collectionId, collectionStyle
                )
                else -> null
            }

        /**
         * Sport events do not come wrapped in a ContentViewModel, so they have a separate entry
         * point.
         */
        @JvmStatic
        fun fromEvent(sportEvent: SportEvent, collectionId: Int?, collectionStyle: CollectionStyle?) =
            createEventTile(sportEvent, collectionId, collectionStyle)

        /**
         * Builds an offline movie tile. It keeps the asset and movie together in movieWithAsset
         * and always uses ContentKind.Film, so its collection id is the ordinal of Film.
         */
        @JvmStatic
        fun fromOfflineAsset(asset: OfflineVideoAsset, movie: OfflineMovie, isSelected: Boolean?) =
            VerticalOfflineTile(
                id = movie.id,
                title = movie.name,
                subtitle = movie.tileSubtitle,
                imagePath = movie.tileImagePath,
                state = asset.downloadState,
                progress = asset.downloadProgress,
                parentalRating = movie.parentalRating,
                movieWithAsset = MovieWithAsset(asset, movie),
                kind = ContentKind.Film,
                isSelected = isSelected
            )

        /**
         * The series overload takes the tile id as a separate argument instead of reading it from
         * the series. It sets neither movieWithAsset nor episodeWithAsset, so only the summary
         * fields and the download state are available.
         */
        @JvmStatic
        fun fromOfflineAsset(
            id: String,
            asset: OfflineVideoAsset,
            series: OfflineSeries,
            isSelected: Boolean?
        ) =
            VerticalOfflineTile(
                id = id,
                title = series.name,
                subtitle = series.tileSubtitle,
                imagePath = series.tileImagePath,
                state = asset.downloadState,
                progress = asset.downloadProgress,
                parentalRating = series.parentalRating,
                kind = ContentKind.Series,
                isSelected = isSelected
            )

        /**
         * The episode overload builds its subtitle from a fixed prefix plus the episode number,
         * and keeps the full EpisodeWithAsset. collectionAlias is the season id, or null when no
         * season is given.
         */
        @JvmStatic
        fun fromOfflineAsset(
            asset: EpisodeWithAsset,
            isSelected: Boolean?,
            offlineSeason: OfflineSeason?
        ) =
            VerticalOfflineTile(
                id = asset.episode.id,
                title = asset.episode.name,
                subtitle = "Серия ${asset.episode.episodeNumber}",
                imagePath = asset.episode.tileImagePath,
                state = asset.asset.downloadState,
                progress = asset.asset.downloadProgress,
                parentalRating = asset.episode.parentalRating,
                kind = ContentKind.Episode,
                episodeWithAsset = asset,
                isSelected = isSelected,
                collectionAlias = offlineSeason?.id
            )

        /**
         * Builds a VOD tile from any view model. Its positional arguments must stay in the same
         * order as the VerticalVodTile constructor.
         */
        fun createVodTile(
            contentViewModel: ContentViewModel<out BaseContent>,
            collectionId: Int?,
            collectionStyle: CollectionStyle?,
            isShowOwnership: Boolean
        ) =
            VerticalVodTile(
                contentViewModel.content.id,
                contentViewModel.content.name,
                if (isShowOwnership) {
                    // With isShowOwnership set, the subtitle describes the purchase or rental
                    // state instead of the content description.
                    getSubtitleText(contentViewModel.ownership)
                } else {
                    // Otherwise the subtitle comes from getContentTileDescription, which returns
                    // null for packages and unknown types.
                    getContentTileDescription(contentViewModel)
                },
                contentViewModel.content.images.verticalTile,
                if (collectionStyle == CollectionStyle.history_collection || collectionStyle == CollectionStyle.history) contentViewModel.content.watchProgress else null,
                contentViewModel.isFavorite,
                contentViewModel.sticker,
                contentViewModel.discountStickerText, contentViewModel.content.parentalRatingString, contentViewModel,
                collectionId, collectionStyle
            )

        /**
         * Branches are checked top to bottom, so a subscription type wins before any rent check.
         * Any branch that yields null, including a null ownership, falls through the trailing
         * elvis to the subscribed text, so the result is never null.
         */
        fun getSubtitleText(ownership: Ownership?) =
            when {
                // A null ownership yields null here, which the elvis at the end then replaces with
                // the subscribed text.
                ownership == null -> null
                // Subscription-based ownership is checked first.
                ownership.ownershipType.isSubscription -> ResHelper.getString(R.string.content_subscribed)
                // A lifetime purchase gets the purchased text.
                ownership.ownershipType == OwnershipType.LIFETIME_PURCHASE -> ResHelper.getString(R.string.content_purchased)
                // A rental whose expiry has passed gets the expired-rent text.
                ownership.ownershipType.isRent && ownership.isExpired -> ResHelper.getString(R.string.content_rent_expired)
                // For an active rental, the remaining time is measured from the current device
                // time to expirationTime.
                ownership.ownershipType.isRent && !ownership.isExpired -> {
                    // PeriodType.dayTime splits the period into days, hours and minutes with no
                    // weeks or months, so days can go above 6.
                    val period = Period(DateTime.now(), ownership.expirationTime, PeriodType.dayTime())

                    // Converts the period to whole hours. For example, 1 day 5 hours gives 24 + 5
                    // = 29.
                    val totalHOurs = period.days * 24 + period.hours

                    // Chooses the unit for the remaining time.
                    val timeLeft = when {
                        // Days are used only for more than one day. For example, 3 days 2 hours
                        // shows 3 days, while 1 day 5 hours falls to the next branch.
                        period.days > 1 -> ResHelper.getQuantityString(R.plurals.days, period.days, period.days)
                        // Under two days the time is shown in hours, so 1 day 5 hours shows 29
                        // hours. Under one hour it falls to minutes, so 40 minutes shows 40
                        // minutes.
                        totalHOurs > 0 -> ResHelper.getQuantityString(R.plurals.hours, totalHOurs, totalHOurs)
                        else -> ResHelper.getQuantityString(R.plurals.minutes, period.minutes, period.minutes)
                    }

                    when  {
                        // Both branches produce the same rented text with the remaining time
                        // filled in.
                        totalHOurs <= 2 -> ResHelper.getString(R.string.content_rented, timeLeft)
                        else -> ResHelper.getString(R.string.content_rented, timeLeft)
                    }
                }

                else -> ResHelper.getString(R.string.content_subscribed)
            } ?: ResHelper.getString(R.string.content_subscribed)


        /**
         * tileDescription() on the package view model returns a pair. Its first value becomes the
         * package-count text and its second the payment text.
         */
        fun createPackageTile(
            contentViewModel: ContentViewModel<ContentPackage>,
            collectionId: Int?
        ) =
            contentViewModel.tileDescription().let {
                // isOwned is true when the view model has any ownership, and hasVerticalTile tells
                // the view whether a vertical image exists.
                VerticalPackageTile(
                    contentViewModel.content.id,
                    contentViewModel.content.name,
                    it.first, it.second, contentViewModel.sticker,
                    contentViewModel.discountStickerText, contentViewModel.content.images.verticalTile,
                    contentViewModel.content.images.hasVerticalTile(), contentViewModel.hasOwnership(),
                    contentViewModel.content.parentalRatingString, contentViewModel, collectionId
                )
            }

        /**
         * Channels use content.tileImage rather than the vertical tile image that the other tile
         * kinds use.
         */
        fun createChannelTile(
            contentViewModel: ContentViewModel<out BaseContent>,
            collectionId: Int?
        ): VerticalChannelTile {
            // This flag applies only to a pure guest viewing content that is not available.
            val hasOfflineRestriction =
                    UserProfileManager.get().userType == UserType.PURE_GUEST && !contentViewModel.isAvailable
            // Channel tiles take their favourite state straight from the view model.
            return VerticalChannelTile(
                contentViewModel.content.id,
                contentViewModel.content.name,
                getContentTileDescription(contentViewModel),
                contentViewModel.content.tileImage, contentViewModel.isFavorite,
                contentViewModel.sticker,
                contentViewModel.discountStickerText, contentViewModel.content.parentalRatingString,
                contentViewModel, collectionId
            )
        }

        /**
         * A program tile mixes fields from the program with fields from the channel it belongs to.
         */
        fun createProgramTile(
            contentViewModel: ContentViewModel<Program>,
            collectionId: Int?,
            collectionStyle: CollectionStyle?
        ): VerticalProgramTile {
            // The same guest-and-unavailable check as for channel tiles.
            val hasOfflineRestriction =
                    UserProfileManager.get().userType == UserType.PURE_GUEST && !contentViewModel.isAvailable
            // The parental rating is the program's own when it has one, otherwise the channel's.
            // The favourite flag and the channel id come from the channel, and isLive is true only
            // for the LIVE state.
            return VerticalProgramTile(
                contentViewModel.content.id,
                contentViewModel.content.name,
                getContentTileDescription(contentViewModel),
                contentViewModel.content.images.verticalTile,
                contentViewModel.channel?.images?.logoTransparentTV,
                contentViewModel.content.images.hasVerticalTile(),
                (if (contentViewModel.content.parentalRating != null) contentViewModel.content.parentalRatingString else null)
                    ?: contentViewModel.channel?.parentalRatingString,
                contentViewModel.channel?.isFavorite == true,
                contentViewModel.channel?.id,
                contentViewModel.content.state == Program.ProgramState.LIVE,
                contentViewModel.sticker, data = contentViewModel,
                collectionId = collectionId, collectionStyle = collectionStyle, progress = contentViewModel.content.progress
            )
        }

        /**
         * A standalone episode is shown under its series. The title is the series name, or empty
         * when there is no series, and the image is the series poster, falling back to the
         * episode's own.
         */
        fun createEpisodeTile(
            contentViewModel: ContentViewModel<Episode>,
            collectionId: Int?,
            collectionStyle: CollectionStyle?
        ) =
            VerticalEpisodeTile(
                contentViewModel.content.id,
                contentViewModel.series?.name ?: "",
                getContentTileDescription(contentViewModel),
                contentViewModel.series?.images?.verticalTile
                    ?: contentViewModel.content.images.verticalTile,
                contentViewModel.sticker,
                contentViewModel.discountStickerText,
                if (collectionStyle == CollectionStyle.history_collection) contentViewModel.content.watchProgress else null,
                contentViewModel.content.parentalRatingString,
                contentViewModel.series?.isFavorite ?: false,
                contentViewModel, collectionId, collectionStyle
            )

        /**
         * Unlike createEpisodeTile, this always passes the episode's watchProgress whatever the
         * collection style, and builds the description with the view model's season.
         */
        fun createEpisodeTileFromSeries(
            contentViewModel: ContentViewModel<Series>,
            episode: Episode,
            collectionId: Int?,
            collectionStyle: CollectionStyle?
        ) =
            VerticalEpisodeTile(
                episode.id,
                contentViewModel.content.name ?: "",
                episode.tileDescription(contentViewModel.season),
                contentViewModel.content.images?.verticalTile
                    ?: episode.images.verticalTile,
                contentViewModel.sticker,
                contentViewModel.discountStickerText,
                episode.watchProgress,
                contentViewModel.content?.parentalRatingString
                    ?: episode.parentalRatingString,
                contentViewModel.content.isFavorite,
                contentViewModel, collectionId, collectionStyle
            )


        /**
         * The event alias becomes the tile id. The data field gets an empty ContentViewModel, so
         * the full event is reachable only through sportEvent.
         */
        fun createEventTile(
            sportEvent: SportEvent,
            collectionId: Int?,
            collectionStyle: CollectionStyle?
        ) =
            VerticalEventTile(
                sportEvent.event.alias,
                sportEvent.event.name ?: "",
                sportEvent.event.startsAt.formatProgramTime(),
                sportEvent.event.images?.sportTile,
                sportEvent.progress?.let { (it * 100).toInt() } ?: 0,
                sportEvent.event.getParentalRatingString(),
                ContentViewModel(), collectionId, collectionStyle, sportEvent.status, sportEvent
            )


        /**
         * Gives the description text used by VOD, channel, program and episode tiles.
         */
        fun getContentTileDescription(contentViewModel: ContentViewModel<out BaseContent>): String? {
            // Episodes need the season from the view model to build their text. Any other content
            // type, such as a package, gets null.
            return when (contentViewModel.content) {
                is Movie -> (contentViewModel.content as Movie).getTileDescription()
                is Channel -> (contentViewModel.content as Channel).getTileDescription()
                is Series -> (contentViewModel.content as Series).getTileDescription()
                is Program -> (contentViewModel.content as Program).getTileDescription()
                is Episode -> (contentViewModel.content as Episode).tileDescription(contentViewModel.season)
                else -> null
            }
        }
    }

    /**
     * Marked as favourite through IFavoriteItem, using the content's own id. watchProgress is set
     * only in history styles.
     */
    data class VerticalVodTile(
        override val id: String,
        val textTitle: String,
        val textDescription: String?,
        val imageUrl: String?,
        val watchProgress: Int?,
        override var isFavorite: Boolean,
        val sticker: Sticker?,
        val stickerDiscount: String?,
        val parentalRating: String?,
        override val data: ContentViewModel<out BaseContent>,
        override val collectionId: Int?,
        val collectionStyle: CollectionStyle?
    ) : VerticalContentTileItem(
        id, data, collectionId
    ), IFavoriteItem {
        /**
         * The favourite refers to this tile's own content id.
         */
        override val favoriteId: String? get() = id
    }

    /**
     * The package tile cannot be marked as favourite and keeps the base uniqueTag, so its
     * favourite state is not part of the tag.
     */
    data class VerticalPackageTile(
        override val id: String,
        val textTitle: String,
        val textPackageCount: String?,
        val textPackagePayment: String?,
        val sticker: Sticker?,
        val stickerDiscount: String?,
        val imageUrl: String?,
        val hasVerticalTile: Boolean,
        val isOwned: Boolean,
        val parentalRating: String?,
        override val data: ContentViewModel<out BaseContent>,
        override val collectionId: Int?
    ) : VerticalContentTileItem(id, data, collectionId)

    /**
     * The favourite flag is a mutable var, so it can change after the tile is built.
     */
    data class VerticalChannelTile(
        override val id: String,
        val textTitle: String,
        val textDescription: String?,
        val imageUrl: String?,
        override var isFavorite: Boolean,
        val sticker: Sticker?,
        val stickerDiscount: String?,
        val parentalRating: String?,
        override val data: ContentViewModel<out BaseContent>,
        override val collectionId: Int?
    ) : VerticalContentTileItem(
        id, data, collectionId
    ), IFavoriteItem {
        /**
         * The favourite id is the channel's own id.
         */
        override val favoriteId: String? get() = id
        /**
         * isFavorite is added to the tag, so a change in favourite state gives a different tag.
         */
        override fun uniqueTag() = "$id$collectionId${isSelected}${isFavorite}"
    }

    /**
     * Only channelId is private. It drives both the favourite id and the history id.
     */
    data class VerticalProgramTile(
        override val id: String,
        val textTitle: String,
        val textDescription: String?,
        val imageUrl: String?,
        val imageChannelUrl: String?,
        val hasVerticalTile: Boolean,
        val parentalRating: String? = null,
        override var isFavorite: Boolean = false,
        private val channelId: String?,
        val isLive: Boolean,
        val sticker: Sticker? = null,
        val stickerDiscount: String? = null,
        override val data: ContentViewModel<out BaseContent>,
        override val collectionId: Int?,
        val collectionStyle: CollectionStyle? = null,
        val progress: Int = 0
    ) : VerticalContentTileItem(
        id, data, collectionId
    ), IFavoriteItem {
        /**
         * The favourite applies to the program's channel, not to the program, so it is null when
         * the program has no channel.
         */
        override val favoriteId: String? get() = channelId
        /**
         * History is tracked by channel when one is known, and otherwise falls back to the program
         * id.
         */
        override fun getHistoryId() = channelId ?: id
        /**
         * The tag includes isFavorite, as on the channel and episode tiles.
         */
        override fun uniqueTag() = "$id$collectionId${isSelected}${isFavorite}"
    }

    /**
     * textTitle holds the series name, while id is the episode id.
     */
    data class VerticalEpisodeTile(
        override val id: String,
        val textTitle: String,
        val textDescription: String?,
        val imageUrl: String?,
        val sticker: Sticker?,
        val stickerDiscount: String?,
        val watchProgress: Int?,
        val parentalRating: String?,
        override var isFavorite: Boolean,
        override val data: ContentViewModel<out BaseContent>,
        override val collectionId: Int?,
        val collectionStyle: CollectionStyle?
    ) : VerticalContentTileItem(id, data, collectionId), IFavoriteItem {
        /**
         * The favourite points to the series when the view model has one, and otherwise to the
         * content itself.
         */
        override val favoriteId: String? get() = data.series?.id ?: data.content.id
        /**
         * As on the channel tile, a change in favourite state gives a different tag.
         */
        override fun uniqueTag() = "$id$collectionId${isSelected}${isFavorite}"
    }


    /**
     * Progress is a percentage: the factory multiplies the event's fraction by 100 and truncates,
     * so 0.42 becomes 42 and a missing value becomes 0.
     */
    data class VerticalEventTile(
        override val id: String,
        val textTitle: String,
        val textDescription: String?,
        val imageUrl: String?,
        val progress: Int?,
        val parentalRating: String?,
        override val data: ContentViewModel<out BaseContent>,
        override val collectionId: Int?,
        private val collectionStyle: CollectionStyle?,
        private val status: SportEvent.Status,
        val sportEvent: SportEvent
    ) : VerticalContentTileItem(id, data, collectionId)
}
