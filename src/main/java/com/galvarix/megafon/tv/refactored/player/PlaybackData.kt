package com.galvarix.megafon.tv.refactored.player

import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import java.io.Serializable

/**
 * Describes how to start one stream. By default the stream has no DRM or cookie, starts at offset
 * 0, and is treated as online, not live, and not paused.
 */
data class PlaybackData(
    val url: String,
    val drmMode: DrmMode? = null,
    val cookie: String? = null,
    val assetFileId: String? = null,
    val widevineOfflineKey: String? = null,
    val initialSeek: Int = 0,
    val initialBitrate: Int? = null,
    val isOffline: Boolean = false,
    val isLive: Boolean = false,
    val isSmartTvPromo: Boolean = false,
    val isPauseOnStart: Boolean = false
) : Serializable
