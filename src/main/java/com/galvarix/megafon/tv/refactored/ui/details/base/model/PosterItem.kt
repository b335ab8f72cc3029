/*
 * Describes what a details-page poster shows: a title with an optional subtitle and image URL,
 * where the subclass decides between a still image and a trailer.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base.model

sealed class PosterItem(val title: String, val subtitle: String?, val posterUrl: String?) {
    class PosterImageItem(title: String, subtitle: String? = null, posterUrl: String? = null)
        : PosterItem(title, subtitle, posterUrl)
    class PosterTrailerItem(title: String, subtitle: String? = null, posterUrl: String? = null)
        : PosterItem(title, subtitle, posterUrl)
}
