/*
 * Supplies Koin with a LoadPopupUseCase built from the content repository and the two thread
 * abstractions resolved out of the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPopupUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadPopupUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadPopupUseCase> {
    /**
     * Here the repository is the first constructor argument, ahead of the threads, unlike in
     * LoadMoviesUseCase; the get calls follow that order, and each call's result is typed by its
     * clazz.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPopupUseCase = LoadPopupUseCase(
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null),
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null)
    )
}
