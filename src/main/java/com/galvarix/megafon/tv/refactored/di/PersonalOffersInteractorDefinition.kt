/*
 * Builds a PersonalOffersInteractor for Koin. It is the widest of these definitions, combining
 * three repositories with the two thread objects, all resolved from the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.data.repository.UnreadPersonalOffersCountRepository
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.PersonalOffersInteractor
import com.galvarix.megafon.tv.refactored.domain.repository.ActiveOfferRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PersonalOffersInteractorDefinition : Function2<Scope, DefinitionParameters, PersonalOffersInteractor> {
    /**
     * UnreadPersonalOffersCountRepository is imported from the data repository package rather than
     * the domain one, so the scope must hold a definition under that exact type. The order is the
     * unread-count repository, ActiveOfferRepository, ContentRepository, then the two thread
     * objects.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PersonalOffersInteractor {
        return PersonalOffersInteractor(scope.get<UnreadPersonalOffersCountRepository>(), scope.get<ActiveOfferRepository>(), scope.get<ContentRepository>(), scope.get<ExecutionThread>(), scope.get<PostExecutionThread>())
    }
}
