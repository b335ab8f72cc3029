/*
 * Resolves the dependencies of GetSeriesDetailsUseCase from a Koin scope and returns a fresh use
 * case each time it is invoked.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSeriesDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSeriesDetailsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetSeriesDetailsUseCase> {
    /**
     * The wiring follows the program details definition: threads first, repository last, no
     * qualifiers and no use of the supplied parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = GetSeriesDetailsUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(ContentRepository::class, null, null)
    )
}
