/*
 * Provides Koin with RemoveFavoriteContentUseCase, using the same IFavoritesRepository and thread
 * bindings as the load-favorites definition.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.RemoveFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoveFavoriteContentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, RemoveFavoriteContentUseCase> {
    /**
     * The argument order is repository, execution thread, then post-execution thread; definition
     * parameters are ignored, so every invocation builds the use case from scope lookups alone.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = RemoveFavoriteContentUseCase(
        scope.get(IFavoritesRepository::class, null, null),
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null)
    )
}
