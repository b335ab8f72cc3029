/*
 * Pairs a quality with the megabytes the selection needs and the megabytes free; it is available
 * only when needed is strictly below free, so 500 needed with 500 free is unavailable.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality

data class VideoQualityOption(
        val quality: VideoQuality,
        val selectedItemsSpaceMb: Int,
        val availableDiskSpaceMb: Int
) {
    fun isAvailable() = selectedItemsSpaceMb < availableDiskSpaceMb
}
