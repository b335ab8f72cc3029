/*
 * Builds a ResendConfirmationCodeUseCase for Koin, resolving a ContentRepository and the two
 * thread objects from the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.ResendConfirmationCodeUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResendConfirmationCodeUseCaseDefinition : Function2<Scope, DefinitionParameters, ResendConfirmationCodeUseCase> {
    /**
     * The thread objects come first and the repository last, the same as in the MSISDN
     * registration definition. Each invoke call builds a new use case instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResendConfirmationCodeUseCase {
        return ResendConfirmationCodeUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<ContentRepository>())
    }
}
