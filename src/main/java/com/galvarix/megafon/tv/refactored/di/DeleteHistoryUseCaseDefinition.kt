/*
 * Builds a DeleteHistoryUseCase for Koin. The object is itself a (Scope, DefinitionParameters)
 * function, and each call resolves the use case's dependencies from the scope it is given.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.DeleteHistoryUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeleteHistoryUseCaseDefinition : Function2<Scope, DefinitionParameters, DeleteHistoryUseCase> {

    /**
     * Arguments are positional and follow the constructor: the history repository first, then the
     * two thread objects. Each get throws if the scope has no definition for its type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteHistoryUseCase {
        return DeleteHistoryUseCase(scope.get<IHistoryRepository>(), scope.get<ExecutionThread>(), scope.get<PostExecutionThread>())
    }
}
