/*
 * Builds a PasswordRegistrationUseCase for Koin, resolving its dependencies from the scope that
 * invokes this function object.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordRegistrationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PasswordRegistrationUseCaseDefinition : Function2<Scope, DefinitionParameters,
        PasswordRegistrationUseCase> {

    /**
     * Each invoke call constructs a new use case. It passes the same three types as the login
     * definition, in the same order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PasswordRegistrationUseCase {
        return PasswordRegistrationUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<AuthManager>())
    }
}
