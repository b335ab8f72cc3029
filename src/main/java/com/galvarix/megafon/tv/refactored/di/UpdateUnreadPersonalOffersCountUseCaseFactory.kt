/*
 * Koin definition function that creates an UpdateUnreadPersonalOffersCountUseCase on each call,
 * composing it from the two execution threads and a GetNotificationsUseCase resolved in the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetNotificationsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.UpdateUnreadPersonalOffersCountUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateUnreadPersonalOffersCountUseCaseFactory :
        (Scope, DefinitionParameters) -> UpdateUnreadPersonalOffersCountUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateUnreadPersonalOffersCountUseCase {
        // GetNotificationsUseCase is another use case resolved through Koin rather than a
        // repository, so its own definition and dependencies must resolve first or this creation
        // fails.
        return UpdateUnreadPersonalOffersCountUseCase(
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<GetNotificationsUseCase>()
        )
    }

}
