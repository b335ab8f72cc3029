/*
 * Supplies Koin with a LoadStreamsUseCase built from the content repository and both thread
 * abstractions of the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadStreamsUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadStreamsUseCase> {
    /**
     * The repository leads the argument list here, as in LoadPopupUseCase; each lookup is
     * unqualified and receives no parameters, and the caller's parameters are dropped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadStreamsUseCase = LoadStreamsUseCase(
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null),
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null)
    )
}
