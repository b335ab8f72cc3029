/*
 * Represents one downloaded episode row, with its download state, progress and season key, plus
 * mutable selection flags.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.EpisodeWithAsset
import com.galvarix.megafon.tv.utils.list.SelectionModeItem

data class OfflineEpisodeItem(
    var id: String,
    var title: String,
    var subTitle: String,
    var state: DownloadState,
    var progress: Int,
    var imagePath: String?,
    var content: EpisodeWithAsset,
    var savedTime: Long,
    var seasonKey: String
) : SelectionModeItem {
    /**
     * Declared in the class body, so these flags stay out of equals, hashCode and copy; a copy
     * starts with both false.
     */
    override var isInSelectionMode: Boolean = false
    override var isSelected: Boolean = false

    /**
     * Example: id "42", STARTED, 30 and neither flag gives "42-STARTED-30-false-false", so a
     * state, progress or selection change alters the tag.
     */
    override fun uniqueTag() = "$id-$state-$progress-$isInSelectionMode-$isSelected"
}
