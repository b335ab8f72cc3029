/*
 * Koin definition function that builds a StoriesInteractor on each call from the content
 * repository, the rating-update use case and the two execution threads resolved in the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.StoriesInteractor
import com.galvarix.megafon.tv.refactored.domain.interactor.UpdateContentRatingUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Factory for creating [StoriesInteractor] instances.
 */
object StoriesInteractorFactory : (Scope, DefinitionParameters) -> StoriesInteractor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoriesInteractor {
        // UpdateContentRatingUseCase is itself resolved through Koin, so a definition for it, such
        // as UpdateContentRatingUseCaseFactory, must be reachable from this scope; argument order
        // must match the StoriesInteractor constructor.
        return StoriesInteractor(
            scope.get<ContentRepository>(),
            scope.get<UpdateContentRatingUseCase>(),
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>()
        )
    }
}
