/*
 * Constructs a CreateEmailUseCase for Koin from the scope's execution thread, post-execution
 * thread and UserProfileManager.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.CreateEmailUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateEmailUseCaseDefinition : Function2<Scope, DefinitionParameters, CreateEmailUseCase> {
    /**
     * Arguments are positional, so the three lookups must stay in constructor order; definition
     * parameters are never read, and a new instance is built on every invocation.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CreateEmailUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(UserProfileManager::class, null, null)
    )
}
