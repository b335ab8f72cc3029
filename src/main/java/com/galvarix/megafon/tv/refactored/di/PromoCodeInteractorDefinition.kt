/*
 * Builds a PromoCodeInteractor for Koin from a ContentRepository and the two thread objects found
 * in the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PromoCodeInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PromoCodeInteractorDefinition : Function2<Scope, DefinitionParameters, PromoCodeInteractor> {
    /**
     * The repository comes first, then ExecutionThread and PostExecutionThread, matching the
     * constructor's positional order. A missing definition makes get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PromoCodeInteractor {
        return PromoCodeInteractor(scope.get<ContentRepository>(), scope.get<ExecutionThread>(), scope.get<PostExecutionThread>())
    }
}
