/*
 * Plays a preview clip. The title and poster are taken straight from the load data, not fetched
 * from a repository. Its init observer only refreshes the parental rating. loadContentData turns
 * off forward and rewind the same way the movie source does. Without ready playback data, it moves
 * the existing playback value between the cast and local holders depending on whether cast is
 * connected, and it starts no stream load.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment.source

import com.galvarix.megafon.tv.domain.DrmInteractor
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

class ContentSourcePreviewVideo(
    disposableManager: DisposableManager,
    contentRepository: ContentRepository,
    loadStreamsUseCase: LoadStreamsUseCase,
    loadPlaylistUseCase: LoadPlaylistUseCase,
    drmInteractor: DrmInteractor
) : MobileBaseContentSource<ContentLoadData.PreviewVideo>(
    disposableManager,
    contentRepository,
    loadStreamsUseCase,
    loadPlaylistUseCase,
    drmInteractor
) {

    override fun isSeekbarVisible(): Boolean =
        super.isSeekbarVisible()

    init {
        livePlaybackData.observeForever {
            updateParentalRating()
        }
    }

    override fun loadContentData(
        contentLoadData: ContentLoadData, playbackData: PlaybackData?,
        valvoroConfigData: ValvoroTvConfigData?, initialSeek: Int?
    ) {
        super.loadContentData(contentLoadData, playbackData, valvoroConfigData, initialSeek)

        livePlayerControlAction.value =
            livePlayerControlAction.value?.apply {
                actions[PlayerControlActions.Button.FORWARD] = ControlState(false)
            }
        livePlayerControlAction.value =
            livePlayerControlAction.value?.apply {
                actions[PlayerControlActions.Button.REWIND] = ControlState(false)
            }

        hideMainOverlay()

        // This stays null unless the input is a PreviewVideo, so contentLoadData becomes null for
        // any other type.
        var videoLoadData: ContentLoadData.PreviewVideo? = null
        (contentLoadData as? ContentLoadData.PreviewVideo)?.let { previewVideoData ->
            updateContentInfo(previewVideoData.title, null, previewVideoData.posterImage)
            videoLoadData = previewVideoData
        }
        if (playbackData != null) {
            this.contentLoadData = videoLoadData
            liveProgress.value = true
            livePlaybackData.value = playbackData
        } else {
            // When cast is connected, the current local playback is handed to cast. Otherwise the
            // cast value is copied back to local, which may be null.
            if (liveChromeCastConnected.value == true) {
                liveChromeCastPlaybackData.value = livePlaybackData.value
            } else {
                livePlaybackData.value = liveChromeCastPlaybackData.value
            }
        }
    }

    override fun updateContentInfo(title: String?, description: String?, logoUrl: String?) {
        super.updateContentInfo(title, description, logoUrl)

        // The same equality check as in the movie source means cast observers are notified only
        // when the title or image actually changes.
        val updatedData = ChromeCastContentData(title, null, logoUrl, null)
        if (liveChromeCastContentData.value != updatedData) {
            liveChromeCastContentData.value = updatedData
        }
    }

    override fun onContentEnd() {
        // Zero is passed to setPlaybackOptions before the base end handling runs, matching the
        // movie source.
        setPlaybackOptions(0)
        super.onContentEnd()
    }

    override fun updatePosition(position: Long) {
        super.updatePosition(position)
    }

}
