/*
 * Koin factory that builds a GetMovieDetailsUseCase, resolving each of its three constructor
 * arguments from the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.interactor.GetMovieDetailsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetMovieDetailsUseCaseFactory: Function2<Scope, DefinitionParameters, GetMovieDetailsUseCase>{
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so every argument
     * needs a registered binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMovieDetailsUseCase = GetMovieDetailsUseCase(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
