/*
 * Koin factory that builds a GetNotificationsUseCase, resolving each of its three constructor
 * arguments from the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.interactor.GetNotificationsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetNotificationsUseCaseFactory: Function2<Scope, DefinitionParameters, GetNotificationsUseCase>{
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so every argument
     * needs a registered binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNotificationsUseCase = GetNotificationsUseCase(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
