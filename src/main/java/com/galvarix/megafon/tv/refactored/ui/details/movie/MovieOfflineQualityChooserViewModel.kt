/*
 * Builds a movie's download quality options and keeps them in step with free disk space. On
 * creation it loads the offline stream with the download DRM, fetches that stream's playlist,
 * stores the stream info and passes the playlist to handlePlaylist. handlePlaylist watches offline
 * assets and works out the space still available. When that space changes by more than 3 MB it
 * calls update, which publishes the space and items rebuilt from the same variants.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import androidx.lifecycle.MutableLiveData
import com.iheartradio.m3u8.data.Playlist
import com.iheartradio.m3u8.data.StreamInfo
import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.refactored.data.entity.offline.DownloadState
import com.galvarix.megafon.tv.refactored.data.entity.offline.VideoQuality
import com.galvarix.megafon.tv.refactored.data.entity.offline.getBitToMb
import com.galvarix.megafon.tv.refactored.data.entity.offline.getDownloadSizeLeftMb
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.extension.model.getUrlForDrm
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.service.OfflineStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import timber.log.Timber

class MovieOfflineQualityChooserViewModel(
    movieId: String,
    private val duration: Int,
    loadStreamsUseCase: LoadStreamsUseCase,
    private val loadPlaylistUseCase: LoadPlaylistUseCase,
    private val offlineRepository: OfflineRepository,
    drmInteractor: DrmInteractor
) : BaseViewModel() {

    /**
     * Stays null until both the stream and its playlist have loaded, so readers must handle null.
     */
    var videoStreamInfo: VideoStreamInfo? = null
        private set
    val liveQualityItems: MutableLiveData<List<QualityItem>> = liveDataOf()
    val liveAvailableDiskSpace: MutableLiveData<Int> = liveDataOf()
    val liveOfflineError: SingleLiveEvent2<Throwable> = liveEventOf()

    var wifiOnly = true

    init {
        val drm = drmInteractor.getDrmForDownload().drm
        // A response without a stream becomes NoStreamsException carrying the response's popup,
        // and the flatMap result selector keeps each stream info paired with its playlist.
        val subscription = loadStreamsUseCase.loadStreams(movieId, isTrailer = false, drm = drm, forOffline = true)
            .toObservable()
            .map { it.stream ?: throw NoStreamsException(it.popup) }
            .flatMap({ streamInfo ->
                         streamInfo.getUrlForDrm(drm)?.let { url ->
                             loadPlaylistUseCase.execute(LoadPlaylistUseCase.Params(url, drm)).toObservable()
                         }
                     },
                     { streamInfo, playlist -> Pair(streamInfo, playlist) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({(streamInfo, playlist) ->
                           videoStreamInfo = streamInfo
                           handlePlaylist(playlist)
                       },
                       {
                           Timber.tag("_Offline").e(it)
                           // Observers get each failure once, whether it is NoStreamsException or
                           // a stream or playlist load error.
                           liveOfflineError.value = it
                       })
        addDisposable(subscription, "loadOfflineStreams")
    }

    fun handlePlaylist(playlist: Playlist) {
        // Variants without a resolution are dropped, because update reads resolution.height for
        // each one.
        val streamInfos = playlist.masterPlaylist.playlists.map { it.streamInfo }.filter { it.resolution != null }

        val subscription = offlineRepository.observeAssetsWithOffline()
            .map {
                // Unfinished downloads still need their remaining size, so it is subtracted from
                // free megabytes; finished ones already occupy theirs.
                val spaceUsed = it.filterNot { asset -> asset.downloadState == DownloadState.FINISHED }
                    .sumBy { asset -> asset.getDownloadSizeLeftMb() }
                OfflineStorage.primaryStorage.freeMb - spaceUsed
            }
            // Changes of free space by 3 MB or less are not emitted
            .distinctUntilChanged { pre, now -> abs(pre - now) <= 3 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update(streamInfos, it) }, {})

        addDisposable(subscription, "availableDiskSpaceSubs")
    }

    fun update(streamInfos: List<StreamInfo>, availableDiskSpace: Int) {
        liveAvailableDiskSpace.value = availableDiskSpace
        liveQualityItems.value = streamInfos.map {
            QualityItem(
                it.bandwidth,
                it.resolution.height,
                VideoQuality.forVideoHeight(it.resolution.height),
                (duration * 1.04 * it.bandwidth).getBitToMb(),
                availableDiskSpace
            )
        }.sortedByDescending { it.bitrate }
    }
}
