/*
 * Turns BannerItem entities into banner list items and into analytics products. Both mappers check
 * the sport event first: its alias becomes the id and its start time the description. Otherwise
 * they fall back to content fields, and mapNotNull drops items that match neither case. The main
 * mapper accepts any content and derives a description when the banner has none. The sport mapper
 * accepts only Program content and uses sport posters for events. toEcommerceProduct keeps only
 * the id, name and kind.
 */
package com.galvarix.megafon.tv.refactored.ui.views.banners.delegate

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.EcommerceProduct
import com.galvarix.megafon.tv.model.entity.BannerItem
import com.galvarix.megafon.tv.model.entity.Sticker
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.extension.formatProgramTime
import com.galvarix.megafon.tv.refactored.extension.model.metaString
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.ViewItem

/**
 * BannerDelegateAdapter chooses between imageUrl and tallImageUrl and hides title and
 * parentalRating when they are null, while description is always set.
 */
data class BannerViewItem(
    val contentId: String,
    val contentName: String,
    val contentKind: ContentKind,
    val parentalRating: String?,
    val sticker: Sticker?,
    val title: String?,
    val description: String,
    val imageUrl: String?,
    val tallImageUrl: String?
) : ViewItem {

    /**
     * Two banners for the same content id or event alias share a tag.
     */
    override fun uniqueTag(): String = contentId

    companion object {

        fun mapFromMainBanners(banners: List<BannerItem>): List<BannerViewItem> {
            return banners.mapNotNull { item ->
                val banner = item.banner
                // The event is tested before the content, so an item carrying both becomes a sport
                // banner built from the event.
                val eventNotNull = item.event != null
                val contentNotNull = item.content != null
                when {
                    // The sticker here comes from the banner, while the content branch takes
                    // item.sticker, and a missing event name becomes an empty contentName.
                    eventNotNull -> BannerViewItem(
                        contentId = item.event!!.alias,
                        contentName = item.event?.name ?: "",
                        contentKind = ContentKind.Sport,
                        parentalRating = item.event?.getParentalRatingString(),
                        sticker = banner.sticker,
                        title = banner.title,
                        description = item.event!!.startsAt.formatProgramTime(),
                        imageUrl = banner.images?.posterImage,
                        tallImageUrl = banner.images?.poster2020
                    )
                    contentNotNull -> {
                        val content = item.content!!
                        BannerViewItem(
                            contentId = content.id,
                            contentName = content.name,
                            contentKind = content.kind,
                            parentalRating = content.parentalRatingString,
                            sticker = item.sticker,
                            title = banner.title,
                            // Falls back to content metadata when the banner has no description
                            description = banner.description.isNullOrEmpty().not().let { bannerDescNotEmpty ->
                                when {
                                    // A non-null, non-empty banner description wins; otherwise the
                                    // description is derived from the content type.
                                    bannerDescNotEmpty -> banner.description
                                    content is Movie -> content.metaString()
                                    content is Series -> content.metaString()
                                    // A live program shows the on-air string, and any other
                                    // program shows its start time. Content that is not a Movie,
                                    // Series or Program gets an empty description.
                                    content is Program -> if (content.state == Program.ProgramState.LIVE) ResHelper.getString(R.string.banner_program_on_air) else content.startsAt.formatProgramTime()
                                    else -> ""
                                }
                            },
                            imageUrl = content.images?.posterImage,
                            tallImageUrl = content.images?.poster2020
                        )
                    }
                    else -> null
                }
            }
        }

        fun mapFromSportBanners(banners: List<BannerItem>): List<BannerViewItem> {
            return banners.mapNotNull { item ->
                val banner = item.banner
                val eventNotNull = item.event != null
                // Only Program content qualifies, so a Movie or Series banner without an event is
                // dropped from the sport list.
                val contentIsProgram = item.content is Program
                when {
                    // Both image fields use sportPoster, so the tall and regular layouts show the
                    // same picture for events.
                    eventNotNull -> BannerViewItem(
                        contentId = item.event!!.alias,
                        contentName = item.event?.name ?: "",
                        contentKind = ContentKind.Sport,
                        parentalRating = item.event?.getParentalRatingString(),
                        sticker = banner.sticker,
                        title = banner.title,
                        description = item.event!!.startsAt.formatProgramTime(),
                        imageUrl = banner.images?.sportPoster,
                        tallImageUrl = banner.images?.sportPoster
                    )
                    contentIsProgram -> {
                        // The cast cannot fail because contentIsProgram was checked just above.
                        // The description is always the start time, without the live check used by
                        // the main mapper.
                        val content = item.content as Program
                        BannerViewItem(
                            contentId = content.id,
                            contentName = content.name,
                            contentKind = content.kind,
                            parentalRating = content.parentalRatingString,
                            sticker = item.sticker,
                            title = banner.title,
                            description = content.startsAt.formatProgramTime(),
                            imageUrl = content.images?.posterImage,
                            tallImageUrl = content.images?.poster2020
                        )
                    }
                    else -> null
                }
            }
        }

        /**
         * The function is declared inside the companion, so callers need the companion's members
         * in scope to call it as an extension on a BannerViewItem.
         */
        fun BannerViewItem.toEcommerceProduct(): EcommerceProduct {
            return EcommerceProduct(
                contentId,
                contentName,
                contentKind
            )
        }
    }
}
