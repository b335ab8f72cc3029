package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PromoCodeInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PromoCodeInteractorDefinition : Function2<Scope, DefinitionParameters, PromoCodeInteractor> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PromoCodeInteractor {
        // Same dependency shape as PatchProfileUseCase: ContentRepository first, then
        // ExecutionThread and PostExecutionThread.
        return PromoCodeInteractor(p1.get<ContentRepository>(), p1.get<ExecutionThread>(), p1.get<PostExecutionThread>())
    }
}
