/*
 * Koin definition function that builds a TransparentAuthEnabledUseCase on each call, pairing the
 * two execution threads with the Settings object resolved from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.TransparentAuthEnabledUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for creating [TransparentAuthEnabledUseCase] instances.
 */
object TransparentAuthEnabledUseCaseFactory : (Scope, DefinitionParameters) -> TransparentAuthEnabledUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransparentAuthEnabledUseCase {
        // Settings comes from scope.get rather than a class-level accessor, so a Settings
        // definition must exist in the Koin graph or this resolution fails.
        return TransparentAuthEnabledUseCase(
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<Settings>()
        )
    }
}
