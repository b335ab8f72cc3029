/*
 * Produces a PasswordResetUseCase for Koin from dependencies resolved in the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PasswordResetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PasswordResetUseCaseDefinition : Function2<Scope, DefinitionParameters, PasswordResetUseCase> {
    /**
     * ExecutionThread, PostExecutionThread and AuthManager are passed by position, so their order
     * must follow the constructor's. A type that cannot be resolved makes get throw before any use
     * case is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PasswordResetUseCase {
        return PasswordResetUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<AuthManager>())
    }
}
