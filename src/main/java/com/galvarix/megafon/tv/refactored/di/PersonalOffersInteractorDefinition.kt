package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.data.repository.UnreadPersonalOffersCountRepository
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ActiveOfferRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * UnreadPersonalOffersCountRepository is looked up by its data-layer class, unlike the domain
 * repository interfaces, so it must be registered under that exact type.
 */
object PersonalOffersInteractorDefinition : Function2<Scope, DefinitionParameters, PersonalOffersInteractor> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PersonalOffersInteractor {
        return PersonalOffersInteractor(p1.get<UnreadPersonalOffersCountRepository>(), p1.get<ActiveOfferRepository>(), p1.get<ContentRepository>(), p1.get<ExecutionThread>(), p1.get<PostExecutionThread>())
    }
}
