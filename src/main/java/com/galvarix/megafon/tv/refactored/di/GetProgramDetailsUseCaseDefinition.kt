/*
 * Acts as a Koin definition that wires GetProgramDetailsUseCase to the scope's threads and
 * ContentRepository.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetProgramDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetProgramDetailsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetProgramDetailsUseCase> {
    /**
     * Each lookup passes a null qualifier and null parameters, so it resolves the default binding
     * of its type; the caller's DefinitionParameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GetProgramDetailsUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(ContentRepository::class, null, null)
    )
}
