/*
 * Builds a HistoryPreviewViewModel purely from the Koin scope: each of the nine constructor
 * arguments is resolved by its declared type, so each type needs a definition the scope can reach.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HistoryPreviewViewModelFactory : Function2<Scope, DefinitionParameters, HistoryPreviewViewModel> {
    /**
     * params is never read, so any values passed at injection are dropped.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): HistoryPreviewViewModel {
        return HistoryPreviewViewModel(
                loadCollectionsUseCase = scope.get(),
                deleteHistoryUseCase = scope.get(),
                executionThread = scope.get(),
                postExecutionThread = scope.get(),
                contentRepository = scope.get(),
                historyRepository = scope.get(),
                favoritesRepository = scope.get(),
                paymentRepository = scope.get(),
                offersInteractor = scope.get()
        )
    }
}
