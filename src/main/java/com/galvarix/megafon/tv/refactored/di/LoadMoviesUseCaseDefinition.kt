/*
 * Lets Koin create a LoadMoviesUseCase by resolving its two thread abstractions and the content
 * repository from the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadMoviesUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadMoviesUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadMoviesUseCase> {
    /**
     * The DefinitionParameters argument is never read, so values passed at injection time have no
     * effect; every call returns a newly constructed use case.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadMoviesUseCase = LoadMoviesUseCase(
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null)
    )
}
