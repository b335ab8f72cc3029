/*
 * Supplies Koin with a LoadPurchasedContentUseCase assembled from the content repository and the
 * two thread abstractions found in the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPurchasedContentUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadPurchasedContentUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LoadPurchasedContentUseCase> {
    /**
     * Every call constructs a new use case; because each get passes a null qualifier, only the
     * default binding of each type is used, and if one is absent Koin throws here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadPurchasedContentUseCase =
        LoadPurchasedContentUseCase(
            scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null),
            scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
            scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null)
        )
}
