/*
 * Wires LoadCollectionsUseCase for Koin using the scope's thread bindings and ContentRepository.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadCollectionsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because it is an object implementing Function2, it can be handed to Koin as a definition without
 * writing a lambda.
 */
internal object LoadCollectionsUseCaseDefinition : Function2<Scope, DefinitionParameters, LoadCollectionsUseCase> {
    /**
     * Parameters are ignored and each lookup is unqualified, so the default binding of each type
     * is used.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = LoadCollectionsUseCase(
        scope.get(ExecutionThread::class, null, null),
        scope.get(PostExecutionThread::class, null, null),
        scope.get(ContentRepository::class, null, null)
    )
}
