/*
 * Carries one downloaded movie tile's display data, with the stored movie kept as content, plus
 * mutable selection flags.
 */
package com.galvarix.megafon.tv.refactored.ui.main.loaded

import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.MovieWithAsset
import com.galvarix.megafon.tv.utils.list.SelectionModeItem

data class OfflineMovieItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val state: DownloadState,
    val progress: Int,
    val imagePath: String?,
    val content: MovieWithAsset,
    val savedTime: Long
) : SelectionModeItem {
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore selection. A copied item
     * starts unselected.
     */
    override var isInSelectionMode: Boolean = false
    override var isSelected: Boolean = false

    /**
     * Example: id "7", PAUSED_BY_USER, 55, selecting and selected gives
     * "7-PAUSED_BY_USER-55-true-true".
     */
    override fun uniqueTag() = "$id-$state-$progress-$isInSelectionMode-$isSelected"
}
