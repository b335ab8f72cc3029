/*
 * Supplies Koin with a LoginInputInteractor, wiring the two thread abstractions together with six
 * authorisation use cases that are themselves resolved from the same scope. Resolving the
 * interactor therefore sets off a chain of lookups: MobileIdAuthUseCaseDefinition, for example,
 * builds that use case from the content repository and the threads, so each of the six use cases
 * must have a binding of its own in this scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.MobileIdAuthUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.RegisterByOnlyMsisdnUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.TrafficCheckUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.TransparentAuthEnabledUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.TransparentAuthorizeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginInputInteractorDefinition : Function2<Scope, DefinitionParameters, LoginInputInteractor> {
    /**
     * The eight gets run in constructor order, and the first one without a binding aborts the
     * whole construction; the caller's parameters are not forwarded to any of the nested lookups.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginInputInteractor = LoginInputInteractor(
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = TransparentAuthorizeUseCase::class, qualifier = null, parameters = null),
        scope.get(clazz = TransparentAuthEnabledUseCase::class, qualifier = null, parameters = null),
        scope.get(clazz = MobileIdAuthUseCase::class, qualifier = null, parameters = null),
        scope.get(clazz = CheckMsisdnUseCase::class, qualifier = null, parameters = null),
        scope.get(clazz = TrafficCheckUseCase::class, qualifier = null, parameters = null),
        scope.get(clazz = RegisterByOnlyMsisdnUseCase::class, qualifier = null, parameters = null)
    )
}
