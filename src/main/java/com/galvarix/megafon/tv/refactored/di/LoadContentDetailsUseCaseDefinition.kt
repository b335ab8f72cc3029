/*
 * Creates LoadContentDetailsUseCase for Koin from the scope's ContentRepository and two thread
 * bindings.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadContentDetailsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LoadContentDetailsUseCase> {
    /**
     * The repository comes first here to match this constructor rather than the threads-first
     * order; parameters are unused and every lookup is unqualified.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadContentDetailsUseCase(
        scope.get(ContentRepository::class, null, null),
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null)
    )
}
