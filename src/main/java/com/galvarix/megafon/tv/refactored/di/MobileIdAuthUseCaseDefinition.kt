/*
 * Supplies Koin with a MobileIdAuthUseCase made from the scope's content repository and thread
 * abstractions; LoginInputInteractorDefinition requests this type from the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.MobileIdAuthUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MobileIdAuthUseCaseDefinition : Function2<Scope, DefinitionParameters, MobileIdAuthUseCase> {
    /**
     * The repository comes first, then the two threads, following the constructor; every call
     * yields a new instance, and the parameters argument goes unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MobileIdAuthUseCase = MobileIdAuthUseCase(
        scope.get(clazz = ContentRepository::class, qualifier = null, parameters = null),
        scope.get(clazz = ExecutionThread::class, qualifier = null, parameters = null),
        scope.get(clazz = PostExecutionThread::class, qualifier = null, parameters = null)
    )
}
