/*
 * Builds a HistoryDetailedViewModel for Koin, taking the collection id or alias and the referrer
 * screen from the call's parameters and resolving every other collaborator from the scope by its
 * declared type.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.watch.history.detailed.HistoryDetailedViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HistoryDetailedViewModelFactory : Function2<Scope, DefinitionParameters, HistoryDetailedViewModel> {
    override fun invoke(scope: Scope, args: DefinitionParameters): HistoryDetailedViewModel {
        // Both slots must hold Strings in this order; values passed the other way round are not
        // detected.
        val (collectionIdOrAlias: String, referrerScreen: String) =  args
        return HistoryDetailedViewModel(
                userProfileManager = scope.get(),
                favoritesRepository = scope.get(),
                loadCollectionDetailsUseCase = scope.get(),
                deleteHistoryUseCase = scope.get(),
                getOwnershipStatusUseCase = scope.get(),
                collectionIdOrAlias = collectionIdOrAlias,
                refScreen = referrerScreen
        )
    }
}
