package com.galvarix.megafon.tv.model.entity.content

import com.galvarix.megafon.tv.lib.R
import com.galvarix.megafon.tv.utils.ResHelper

import kotlin.jvm.JvmStatic

/**
 * Types of content
 */
enum class ContentKind(private val nameId: Int, private val nameIdPlural: Int) {
    /**
     * Movies, films
     */
    Film(R.string.content_type_vod, R.string.content_type_vod_pl),
    /**
     * TV programs
     */
    Programme(R.string.content_type_tvcast, R.string.content_type_tvcast_pl),
    /**
     * TV channels
     */
    Channel(R.string.content_type_channel, R.string.content_type_channel_pl),
    /**
     * | Series
     */
    Series(R.string.content_type_show, R.string.content_type_show_pl),
    /**
     * | Season
     */
    Season(R.string.content_type_show, R.string.content_type_show_pl),
    /**
     * | Episode
     */
    Episode(R.string.content_type_episode, R.string.content_type_episode_pl),
    /**
     * | Group of channels
     */
    ChannelsGroup(R.string.content_type_package, R.string.content_type_package_pl),
    /**
     * | Group of seasons (group of series)
     */
    SeasonsGroup(R.string.content_type_seasons_group, R.string.content_type_seasons_group_pl),
    /**
     * Something mixed (e.g. TV or Movies)
     */
    Mixed(R.string.content_type_mixed, R.string.content_type_mixed_pl),
    /**
     * Mixed content, shown with the same names as Mixed
     */
    MixedEst(R.string.content_type_mixed, R.string.content_type_mixed_pl),
    /**
     * Cross sale
     */
    CrossSale(R.string.content_type_cross_sale, R.string.content_type_cross_sale_pl),
    /**
     * Sport broadcast
     */
    Sport(R.string.content_type_sport, R.string.content_type_sport),
    /**
     * Person: actor, director, etc.
     */
    Person(R.string.content_type_person, R.string.content_type_person_pl),
    /**
     * Collection
     */
    Collection(R.string.content_type_collection, R.string.content_type_collection_pl),
    /**
     * Autopay
     */
    Autopay(R.string.content_type_autopay, R.string.content_type_autopay_pl),
    /**
     * Unknown type of content
     */
    Unknown(0, 0);

    /**
     * Single form, e.g. Channel maps to content_type_channel. Unknown always gives an empty
     * string.
     */
    fun toStringSingle(capitalize: Boolean): String {
        return toString(false, capitalize)
    }

    /**
     * Plural form. Sport has no separate plural resource, so it returns the same text as the
     * single form.
     */
    fun toStringPlural(capitalize: Boolean): String {
        return toString(true, capitalize)
    }

    private fun toString(plural: Boolean, capitalize: Boolean): String {
        val resId = if (plural) nameIdPlural else nameId
        // 0 means there is no resource, which holds only for Unknown. Returning an empty string
        // keeps 0 from being passed to ResHelper.getString.
        if (resId == 0) {
            return ""
        }
        var result = ResHelper.getString(resId)
        // capitalize() upper-cases only the first character and leaves the rest of the resource
        // text as it is.
        if (capitalize) {
            result = result.capitalize()
        }
        return result
    }

    companion object {

        @JvmStatic
        fun unhandledKind(kind: ContentKind, clazz: Class<*>) {
            "Kind $kind not handled in ${clazz.name}"
        }

        /**
         * Convert string value to ContentKind
         * @param stringValue string value (something like [Film] or [Programme])
         * @return ContentKind value/
         * If passed string cannot be parsed nor converted, method will return [ContentKind.Unknown]
         */
        fun getByStringValue(stringValue: String): ContentKind {
            // valueOf needs the exact, case-sensitive constant name. "Film" gives Film, while
            // "film" or "FILM" fall through to Unknown.
            return try {
                ContentKind.valueOf(stringValue)
            } catch (e: IllegalArgumentException) {
                ContentKind.Unknown
            }
        }
    }
}
