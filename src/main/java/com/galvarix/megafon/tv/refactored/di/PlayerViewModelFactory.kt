/*
 * Supplies Koin with a player view model whose five collaborators, covering content, offline data,
 * streams, playlists and DRM, are each resolved from the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.player.PlayerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PlayerViewModelFactory : (Scope, DefinitionParameters) -> PlayerViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): PlayerViewModel {
        // Definition parameters are ignored here.
        return PlayerViewModel(
                contentRepository = scope.get(),
                offlineRepository = scope.get(),
                loadStreamsUseCase = scope.get(),
                loadPlaylistUseCase = scope.get(),
                drmInteractor = scope.get()
        )
    }

}
