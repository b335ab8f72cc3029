/*
 * Koin definition function that creates a fresh GetChannelDetailsUseCase on each call, giving it
 * the execution thread, the post-execution thread and the content repository from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetChannelDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetChannelDetailsUseCaseFactory : (Scope, DefinitionParameters) -> GetChannelDetailsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChannelDetailsUseCase {
        // Order follows the constructor: ExecutionThread first, PostExecutionThread second,
        // ContentRepository last.
        return GetChannelDetailsUseCase(
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<ContentRepository>()
        )
    }
}
