/*
 * Supplies Koin with a DeclinePersonalOfferUseCase, assembled from the execution thread,
 * post-execution thread and content repository bound in the scope it is invoked with.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.DeclinePersonalOfferUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeclinePersonalOfferUseCaseDefinition : Function2<Scope, DefinitionParameters, DeclinePersonalOfferUseCase> {
    /**
     * Each call builds a new instance and ignores the passed parameters; the unqualified lookups
     * need one plain binding per type, or Koin throws while resolving.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeclinePersonalOfferUseCase =
        DeclinePersonalOfferUseCase(
            scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
            scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null),
            scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null)
        )
}
