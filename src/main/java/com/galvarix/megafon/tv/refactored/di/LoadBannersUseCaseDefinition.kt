/*
 * Builds LoadBannersUseCase for Koin, drawing its two threads and ContentRepository from the
 * requesting scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadBannersUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadBannersUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadBannersUseCase> {
    /**
     * Each get resolves by class alone, with a null qualifier and null parameters; the incoming
     * parameters are discarded, so callers cannot pass runtime values through this definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadBannersUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(ContentRepository::class, null, null)
    )
}
