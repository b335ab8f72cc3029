/*
 * Koin definition function that builds a new UpdateContentRatingUseCase on each call from the
 * content repository and both execution threads in the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.UpdateContentRatingUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for creating [UpdateContentRatingUseCase] instances.
 */
object UpdateContentRatingUseCaseFactory : (Scope, DefinitionParameters) -> UpdateContentRatingUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateContentRatingUseCase {
        // Here the repository is the first argument, ahead of the threads, unlike
        // GetChannelDetailsUseCase where it comes last; keep this order in step with the
        // constructor.
        return UpdateContentRatingUseCase(
            scope.get<ContentRepository>(),
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>()
        )
    }
}
