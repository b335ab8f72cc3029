/*
 * Lets Koin create a LoadPlaylistUseCase, which unlike its sibling definitions takes no
 * repository, only the two thread abstractions from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPlaylistUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadPlaylistUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadPlaylistUseCase> {
    /**
     * The execution thread comes first and the post-execution thread second, matching the
     * constructor's parameters.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPlaylistUseCase = LoadPlaylistUseCase(
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null)
    )
}
