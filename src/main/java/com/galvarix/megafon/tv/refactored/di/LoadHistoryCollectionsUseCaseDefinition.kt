/*
 * Supplies Koin with a LoadHistoryCollectionsUseCase whose data source is IHistoryRepository
 * rather than the ContentRepository that most neighbouring definitions inject.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadHistoryCollectionsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.IHistoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadHistoryCollectionsUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadHistoryCollectionsUseCase> {
    /**
     * The three gets follow the constructor's parameter order, threads first and then the
     * repository; each resolves the unqualified binding of its type, so a missing binding makes
     * this call fail.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadHistoryCollectionsUseCase = LoadHistoryCollectionsUseCase(
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = IHistoryRepository::class, qualifier = null, parameters = null)
    )
}
