/*
 * Builds a KidsSectionViewModel from the Koin scope alone, resolving each of its ten constructor
 * arguments by declared type; if any one type has no definition, creation fails.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object KidsSectionViewModelFactory : Function2<Scope, DefinitionParameters, KidsSectionViewModel> {
    /**
     * params is ignored, and because the arguments are named, the order of the lookups does not
     * affect which value lands where.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): KidsSectionViewModel {
        return KidsSectionViewModel(
                checkMsisdnUseCase = scope.get(),
                favoritesRepository = scope.get(),
                historyRepository = scope.get(),
                paymentRepository = scope.get(),
                executionThread = scope.get(),
                postExecutionThread = scope.get(),
                contentRepository = scope.get(),
                userProfileManager = scope.get(),
                parentalControlManager = scope.get(),
                offersInteractor = scope.get())
    }
}
