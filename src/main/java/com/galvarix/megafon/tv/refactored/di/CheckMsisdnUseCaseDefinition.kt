/*
 * Supplies Koin with a CheckMsisdnUseCase by pulling both thread dependencies from the requesting
 * scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckMsisdnUseCaseDefinition : Function2<Scope, DefinitionParameters, CheckMsisdnUseCase> {
    /**
     * The passed parameters are ignored, and each lookup uses no qualifier, so an unregistered
     * thread type makes Koin throw here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = CheckMsisdnUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null)
    )
}
