/*
 * Pairs an offline video asset with its episode by embedding both row shapes.
 */
package com.galvarix.megafon.tv.refactored.data.entity.offline

import androidx.room.Embedded

data class EpisodeWithAsset(
        @Embedded
        val asset: OfflineVideoAsset,
        @Embedded
        val episode: OfflineEpisode) {
}
