/*
 * Builds a SendConfirmationCodeUseCase for Koin using only the two thread objects from the calling
 * scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.SendConfirmationCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SendConfirmationCodeUseCaseDefinition : Function2<Scope, DefinitionParameters, SendConfirmationCodeUseCase> {

    /**
     * No repository or manager is resolved here, so the scope needs definitions only for
     * ExecutionThread and PostExecutionThread.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendConfirmationCodeUseCase {
        return SendConfirmationCodeUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>())
    }
}
