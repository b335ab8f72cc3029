/*
 * Produces a GetSimilarContentUseCase for Koin from the scope's ContentRepository and thread
 * bindings.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSimilarContentUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSimilarContentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetSimilarContentUseCase> {
    /**
     * The repository is passed first because this constructor expects it there, so the argument
     * order differs from the threads-first layout used by several other definitions.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GetSimilarContentUseCase(
        scope.get(ContentRepository::class, null, null),
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null)
    )
}
