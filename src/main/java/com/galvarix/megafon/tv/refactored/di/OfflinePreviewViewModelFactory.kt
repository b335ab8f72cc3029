/*
 * Builds an OfflinePreviewViewModel by resolving all six constructor arguments from the Koin scope
 * by type: the offline repository and interactor, both thread abstractions, the content repository
 * and the offers interactor.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OfflinePreviewViewModelFactory : Function2<Scope, DefinitionParameters, OfflinePreviewViewModel> {
    /**
     * params is never read.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): OfflinePreviewViewModel {
        return OfflinePreviewViewModel(
                offlineRepository = scope.get(),
                offlineInteractor = scope.get(),
                executionThread = scope.get(),
                postExecutionThread = scope.get(),
                contentRepository = scope.get(),
                offersInteractor = scope.get()
        )
    }
}
