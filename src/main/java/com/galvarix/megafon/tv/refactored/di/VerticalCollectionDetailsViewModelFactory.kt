/*
 * Builds the vertical collection details view model for Koin by combining four caller-supplied
 * strings with two repositories resolved from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.details.collection.VerticalCollectionDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VerticalCollectionDetailsViewModelFactory : (Scope, DefinitionParameters) -> VerticalCollectionDetailsViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): VerticalCollectionDetailsViewModel {
        // The four strings are taken from the definition parameters by position, so callers must
        // pass the alias, referrer screen, search kind and query in exactly that order.
        val (collectionAlias: String, referrerScreen: String, searchKind: String, searchQuery: String) = params
        return VerticalCollectionDetailsViewModel(
                collectionAlias = collectionAlias,
                referrerScreen = referrerScreen,
                kind = searchKind,
                query = searchQuery,
                contentRepository = scope.get(),
                favoritesRepository = scope.get()
        )
    }
}
