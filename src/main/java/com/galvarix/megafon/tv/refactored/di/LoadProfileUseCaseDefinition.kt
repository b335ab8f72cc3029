/*
 * Supplies Koin with a LoadProfileUseCase, taking its content repository and thread abstractions
 * from the scope passed to invoke.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadProfileUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadProfileUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadProfileUseCase> {
    /**
     * The repository comes first, then the execution and post-execution threads, as the
     * constructor orders them; the supplied parameters are ignored, and every call produces a new
     * instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadProfileUseCase = LoadProfileUseCase(
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null),
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null)
    )
}
