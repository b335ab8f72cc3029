/*
 * Lets Koin build a LoadRecommendationsUseCase from the scope's execution thread, post-execution
 * thread and content repository.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadRecommendationsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadRecommendationsUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadRecommendationsUseCase> {
    /**
     * The gets are resolved in argument order, so when a binding is missing, the lookups before it
     * have already run by the time Koin reports the failure; injection parameters are not passed
     * on.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadRecommendationsUseCase = LoadRecommendationsUseCase(
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null)
    )
}
