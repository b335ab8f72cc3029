/*
 * Pairs a stream URL with its DRM type, which may be null.
 */
package com.galvarix.megafon.tv.analytics.sauron.data

import com.galvarix.megafon.tv.model.entity.content.playback.DrmType

data class SauronManifestParams(
    val drm: DrmType?,
    val streamUrl: String
)
