/*
 * Holds one download quality option for the list, tagged by its bitrate.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality
import com.galvarix.megafon.tv.utils.list.ViewItem

data class QualityItem(
    val bitrate: Int,
    val videoHeight : Int,
    val quality: VideoQuality,
    val downloadSizeMb : Int,
    val availableDiskSpaceMb : Int
) : ViewItem {
    /**
     * Equal size and space count as unavailable, since the comparison is strict.
     */
    val isAvailable: Boolean
        get() = downloadSizeMb < availableDiskSpaceMb

    override fun uniqueTag() = bitrate.toString()
}
