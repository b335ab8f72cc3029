/*
 * Provides Koin with LoadFavoriteContentUseCase, backed by the scope's IFavoritesRepository
 * binding and its two threads.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadFavoriteContentUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadFavoriteContentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LoadFavoriteContentUseCase> {
    /**
     * The favorites repository is resolved through its interface type, so whatever implementation
     * the scope binds to IFavoritesRepository is injected; a missing binding makes the get call
     * throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadFavoriteContentUseCase(
        scope.get(IFavoritesRepository::class, null, null),
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null)
    )
}
