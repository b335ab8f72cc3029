package com.galvarix.megafon.tv.refactored.ui.details.series.delegates

import com.galvarix.megafon.tv.refactored.data.entity.offline.OfflineVideoAsset

/**
 * State of an episode tile in the series download setup. DownloadControl states carry the asset a
 * tap pauses or resumes.
 */
sealed class EpisodeConfigState {
    class AvailableForDownload(val downloadSizeMb: Int) : EpisodeConfigState()

    object NotAvailableForDownload : EpisodeConfigState()

    class NotEnoughSpaceForDownload(val downloadSizeMb: Int) : EpisodeConfigState()

    object AlreadyDownloaded : EpisodeConfigState()

    sealed class DownloadControl(val asset: OfflineVideoAsset) : EpisodeConfigState() {
        class Queued(asset: OfflineVideoAsset) : DownloadControl(asset)
        class InProgress(asset: OfflineVideoAsset, val progress: Int) : DownloadControl(asset)
        class Paused(asset: OfflineVideoAsset, val progress: Int) : DownloadControl(asset)
        class Error(asset: OfflineVideoAsset) : DownloadControl(asset)
    }
}
