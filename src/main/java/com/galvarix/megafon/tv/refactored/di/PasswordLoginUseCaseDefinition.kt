/*
 * Acts as a Koin definition function that builds a PasswordLoginUseCase from dependencies found in
 * the resolving scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordLoginUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PasswordLoginUseCaseDefinition : Function2<Scope, DefinitionParameters, PasswordLoginUseCase> {
    /**
     * The thread objects come first and AuthManager last, as the constructor takes them. Any get
     * fails if its type has no definition in the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PasswordLoginUseCase {
        return PasswordLoginUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<AuthManager>())
    }
}
