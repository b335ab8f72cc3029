/*
 * Holds the repositories and use cases that player content sources need, and builds one source per
 * load request. initContentSource picks the source class from the load data's subtype. It hands
 * that class this view model plus the dependencies, then stores the result as
 * currentContentSource. The media session callback reads currentContentSource to forward playback
 * commands.
 */
package com.galvarix.megafon.tv.refactored.ui.player

import com.galvarix.megafon.tv.domain.DrmInteractor
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.player.ContentLoadData
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourceMovie
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourcePreviewVideo
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourceProgram
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.ContentSourceSeries
import com.galvarix.megafon.tv.refactored.ui.player.fragment.source.MobileBaseContentSource

open class PlayerViewModel(
        val contentRepository: ContentRepository,
        val offlineRepository: OfflineRepository,
        val loadStreamsUseCase: LoadStreamsUseCase,
        val loadPlaylistUseCase: LoadPlaylistUseCase,
        val drmInteractor: DrmInteractor
) : BaseViewModel() {

    /**
     * Replaced on every initContentSource call and null until the first one; a source built
     * earlier is no longer reachable through it.
     */
    var currentContentSource: MobileBaseContentSource<out ContentLoadData>? = null

    var isChromeCastOfflineConfirmed = false

    /**
     * The load data only selects the class and is not passed to the constructor. Movie and Series
     * sources also receive offlineRepository, while Program and PreviewVideo sources do not.
     */
    fun initContentSource(loadData: ContentLoadData): MobileBaseContentSource<out ContentLoadData> {
        // With no else branch, this when expression compiles only if every ContentLoadData subtype
        // is listed, so a new subtype needs a branch here.
        val contentSource = when (loadData) {
            is ContentLoadData.Movie ->
                ContentSourceMovie(
                        this,
                        contentRepository,
                        offlineRepository,
                        loadStreamsUseCase,
                        loadPlaylistUseCase,
                        drmInteractor
                )
            is ContentLoadData.Series ->
                ContentSourceSeries(
                        this,
                        contentRepository,
                        offlineRepository,
                        loadStreamsUseCase,
                        loadPlaylistUseCase,
                        drmInteractor
                )
            is ContentLoadData.Program ->
                ContentSourceProgram(
                        this,
                        contentRepository,
                        loadStreamsUseCase,
                        loadPlaylistUseCase,
                        drmInteractor
                )
            is ContentLoadData.PreviewVideo ->
                ContentSourcePreviewVideo(
                        this,
                        contentRepository,
                        loadStreamsUseCase,
                        loadPlaylistUseCase,
                        drmInteractor
                )
        }
        currentContentSource = contentSource
        return contentSource
    }

}
