/*
 * Builds a PatchProfileUseCase for Koin by looking up its repository and thread dependencies in
 * the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PatchProfileUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PatchProfileUseCaseDefinition : Function2<Scope, DefinitionParameters, PatchProfileUseCase> {
    /**
     * ContentRepository comes first, ahead of the two thread objects, to match this constructor's
     * positional order. Each get resolves by type alone and throws if that type is not defined.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PatchProfileUseCase {
        return PatchProfileUseCase(scope.get<ContentRepository>(), scope.get<ExecutionThread>(), scope.get<PostExecutionThread>())
    }
}
