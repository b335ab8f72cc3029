/*
 * Supplies LoadCollectionDetailsUseCase to Koin as a function of scope and parameters, resolving
 * its dependencies at call time rather than at module setup.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadCollectionDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadCollectionDetailsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LoadCollectionDetailsUseCase> {
    /**
     * Dependencies are fetched in constructor order: execution thread, post-execution thread, then
     * ContentRepository, all without qualifiers; the supplied parameters play no part.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadCollectionDetailsUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(ContentRepository::class, null, null)
    )
}
