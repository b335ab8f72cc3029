/*
 * Assembles GetTVHistoryCollectionUseCase for Koin from the execution thread, post-execution
 * thread and ContentRepository found in the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetTVHistoryCollectionUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTVHistoryCollectionUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetTVHistoryCollectionUseCase> {
    /**
     * Only the scope is used, and if any of the three types has no default binding, the get call
     * throws and the use case is not created.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GetTVHistoryCollectionUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(ContentRepository::class, null, null)
    )
}
