/*
 * Supplies SearchSectionViewModel with the search repository, the content repository and the
 * resource provider from the Koin scope. It takes no per-call data.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.data.repository.SearchRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchSectionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SearchSectionViewModelDefinition : Function2<Scope, DefinitionParameters, SearchSectionViewModel> {
    /**
     * The return type is inferred from the expression. Because parameters is ignored, every
     * instance is built from scope dependencies alone.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SearchSectionViewModel(
        scope.get<SearchRepository>(),
        scope.get<ContentRepository>(),
        scope.get<ResourceProvider>()
    )
}
