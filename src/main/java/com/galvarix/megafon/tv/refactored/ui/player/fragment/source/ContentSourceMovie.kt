/*
 * Drives movie playback, whether streamed or offline. loadContentData turns off forward and
 * rewind. It then either publishes the playback data it was given or starts loadStreams. The
 * observer set up in init reacts to each new playback value by reloading movie details, offline or
 * online. Loaded details pass through updateContentInfo, which feeds both the base info and the
 * cast content value, and then processControlsToggle runs. Every subscription is registered
 * through addDisposable under a name.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.source

import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.base.DisposableManager
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.player.PlaybackData
import com.galvarix.megafon.tv.refactored.player.ValvoroTvConfigData
import com.galvarix.megafon.tv.refactored.player.chromecast.ChromeCastContentData
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.ControlState
import com.galvarix.megafon.tv.refactored.ui.player.fragment.model.PlayerControlActions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentSourceMovie(
    disposableManager: DisposableManager,
    contentRepository: ContentRepository,
    val offlineRepository: OfflineRepository,
    loadStreamsUseCase: LoadStreamsUseCase,
    loadPlaylistUseCase: LoadPlaylistUseCase,
    drmInteractor: DrmInteractor
) : MobileBaseContentSource<ContentLoadData.Movie>(
    disposableManager,
    contentRepository,
    loadStreamsUseCase,
    loadPlaylistUseCase,
    drmInteractor
) {

    init {
        // observeForever is given no lifecycle owner, so this block runs for every playback value
        // emitted while the object lives, and the details are reloaded each time.
        livePlaybackData.observeForever {
            updateParentalRating()
            // With no movie id, neither branch runs, so a null or non-movie load never fetches
            // details.
            contentLoadData?.movieId?.let { movieId ->
                if (it?.isOffline == true) {
                    loadMovieDetailsOffline(movieId)
                } else {
                    loadMovieDetails(movieId)
                }
            }
        }
    }

    override fun loadContentData(
        contentLoadData: ContentLoadData, playbackData: PlaybackData?,
        valvoroConfigData: ValvoroTvConfigData?, initialSeek: Int?
    ) {
        super.loadContentData(contentLoadData, playbackData, valvoroConfigData, initialSeek)

        // If the current value is null, apply is skipped and null is assigned back. Otherwise the
        // same mutated object is re-assigned, so observers see the change.
        livePlayerControlAction.value =
            livePlayerControlAction.value?.apply {
                actions[PlayerControlActions.Button.FORWARD] = ControlState(false)
            }
        livePlayerControlAction.value =
            livePlayerControlAction.value?.apply {
                actions[PlayerControlActions.Button.REWIND] = ControlState(false)
            }

        hideMainOverlay()

        if (playbackData != null) {
            // This must be set before livePlaybackData is assigned, because the init observer
            // reads movieId from it. Reversing the order would load details for the previous id or
            // for none.
            this.contentLoadData = (contentLoadData as? ContentLoadData.Movie)
            liveProgress.value = true
            livePlaybackData.value = playbackData
        } else {
            (contentLoadData as? ContentLoadData.Movie)?.let {
                // Without ready playback data, only Movie loads start stream loading; other load
                // types do nothing here.
                loadStreams(it, initialSeek)
            }
        }
    }

    override fun setPlayBackOptionsOffline(contentId: String, position: Long) {
        // The position is stored under the offline asset id; without one, nothing is written. The
        // Long position is narrowed with toInt.
        this.contentLoadData?.offlineAssetId?.let {
            val disposable = offlineRepository.updateWatchPosition(it, position.toInt())
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
            addDisposable(disposable, "setPlayBackOptionsOffline")
        }
    }

    override fun onContentEnd() {
        // Zero is passed to setPlaybackOptions before the base end handling runs.
        setPlaybackOptions(0)
        super.onContentEnd()
    }

    override fun updateContentInfo(title: String?, description: String?, logoUrl: String?) {
        super.updateContentInfo(title, description, logoUrl)

        // Only the title and the image go to the cast data; the second and fourth fields stay
        // null.
        val updatedData = ChromeCastContentData(title, null, logoUrl, null)
        // Assigning only when the value differs by equals avoids re-emitting an unchanged value to
        // cast observers.
        if (liveChromeCastContentData.value != updatedData) {
            liveChromeCastContentData.value = updatedData
        }
    }

    fun loadMovieDetails(contentId: String) {
        val disposable = contentRepository.getMovieDetails(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
                updateContentInfo(
                    content.name,
                    null,
                    content.baseContent.posterImage
                )
                processControlsToggle()
            }, {
                handleError(it)
            })
        // The online and offline loads share the key "loadDetails".
        addDisposable(disposable, "loadDetails")
    }

    fun loadMovieDetailsOffline(contentId: String) {
        // Progress is raised only on the offline path; the online path leaves it as it was.
        liveProgress.value = true
        val disposable = offlineRepository.getMovieForPlayback(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
                updateContentInfo(content.movie.name, null, content.movie.tileImageUrl)
                processControlsToggle()
            }, {
                handleError(it)
            })
        addDisposable(disposable, "loadDetails")
    }
}
