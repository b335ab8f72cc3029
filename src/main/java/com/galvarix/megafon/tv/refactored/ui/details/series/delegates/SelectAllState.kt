/*
 * These are the five cases the select-all tile can show. Only CanSelectAll carries data: a list of
 * episode IDs, which its data-class equality compares by content.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

sealed class SelectAllState {
    data class CanSelectAll(val availableEpisodeIds: List<String>) : SelectAllState()

    object NotEnoughSpace : SelectAllState()

    object NoAvailableEpisodes : SelectAllState()

    object AllEpisodesDownloading : SelectAllState()

    object AllEpisodesDownloaded : SelectAllState()
}
