/*
 * Lets Koin build a LoadSeriesUseCase, resolving its two thread abstractions and the content
 * repository from the scope it receives.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadSeriesUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadSeriesUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadSeriesUseCase> {
    /**
     * The threads come before the repository in the constructor, and the get calls follow that
     * order; the parameters argument is never read, and each call creates a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadSeriesUseCase = LoadSeriesUseCase(
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null)
    )
}
