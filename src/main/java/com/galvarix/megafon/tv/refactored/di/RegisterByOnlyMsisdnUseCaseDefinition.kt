/*
 * Builds a RegisterByOnlyMsisdnUseCase for Koin from dependencies resolved in the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.RegisterByOnlyMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RegisterByOnlyMsisdnUseCaseDefinition : Function2<Scope, DefinitionParameters, RegisterByOnlyMsisdnUseCase> {
    /**
     * Unlike the patch-profile and promo-code definitions, ContentRepository comes last here,
     * after the two thread objects. Argument order copied between these files must be checked
     * against each constructor.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterByOnlyMsisdnUseCase {
        return RegisterByOnlyMsisdnUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<ContentRepository>())
    }
}
