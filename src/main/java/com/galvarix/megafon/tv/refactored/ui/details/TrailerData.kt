/*
 * Pairs a content id with an optional stream URL; `canShowTrailer` starts true only when a URL is
 * given.
 */
package com.galvarix.megafon.tv.refactored.ui.details

data class TrailerData(
    val contentId: String,
    val streamUrl: String? = null
) {
    var canShowTrailer = streamUrl != null
}
