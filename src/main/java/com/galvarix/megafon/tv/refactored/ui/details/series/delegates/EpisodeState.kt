package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset

/**
 * Offline state of an episode tile on the series card. DownloadControl states carry the asset a
 * tap pauses or resumes.
 */
sealed class EpisodeState {
    object Online : EpisodeState()

    object Downloaded : EpisodeState()

    sealed class DownloadControl(val asset: OfflineVideoAsset) : EpisodeState() {
        class Queued(asset: OfflineVideoAsset) : DownloadControl(asset)
        class InProgress(asset: OfflineVideoAsset, val progress: Int) : DownloadControl(asset)
        class Paused(asset: OfflineVideoAsset, val progress: Int) : DownloadControl(asset)
        class Error(asset: OfflineVideoAsset) : DownloadControl(asset)
    }
}
