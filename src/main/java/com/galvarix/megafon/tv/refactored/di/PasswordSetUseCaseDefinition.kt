/*
 * Produces a PasswordSetUseCase for Koin, taking every dependency from the scope passed to invoke.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordSetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PasswordSetUseCaseDefinition : Function2<Scope, DefinitionParameters, PasswordSetUseCase> {
    /**
     * Uses the same argument order as the other password definitions: the two thread objects
     * first, then AuthManager, each looked up by type alone.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PasswordSetUseCase {
        return PasswordSetUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<AuthManager>())
    }
}
