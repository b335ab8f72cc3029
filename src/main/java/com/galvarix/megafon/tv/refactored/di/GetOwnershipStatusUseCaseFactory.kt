/*
 * Koin factory that builds a GetOwnershipStatusUseCase, resolving each of its three constructor
 * arguments from the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.interactor.GetOwnershipStatusUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetOwnershipStatusUseCaseFactory: Function2<Scope, DefinitionParameters, GetOwnershipStatusUseCase>{
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so every argument
     * needs a registered binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOwnershipStatusUseCase = GetOwnershipStatusUseCase(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
