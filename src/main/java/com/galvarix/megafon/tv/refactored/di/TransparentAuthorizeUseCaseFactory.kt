/*
 * Koin definition function that builds a TransparentAuthorizeUseCase on each call from the two
 * execution threads and an AuthManager resolved from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.TransparentAuthorizeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for creating [TransparentAuthorizeUseCase] instances.
 */
object TransparentAuthorizeUseCaseFactory : (Scope, DefinitionParameters) -> TransparentAuthorizeUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransparentAuthorizeUseCase {
        // AuthManager is resolved through Koin; when AuthManagerFactory is the registered
        // definition, this use case receives the same object that AuthManager.get() returns.
        return TransparentAuthorizeUseCase(
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<AuthManager>()
        )
    }
}
