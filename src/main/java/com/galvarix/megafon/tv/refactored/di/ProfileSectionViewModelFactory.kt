/*
 * Builds a ProfileSectionViewModel from three Koin scope lookups, each resolved by the declared
 * type of its constructor parameter.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.main.profile.ProfileSectionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileSectionViewModelFactory : Function2<Scope, DefinitionParameters, ProfileSectionViewModel> {
    /**
     * params is ignored because the view model takes no values from the caller.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileSectionViewModel {
        return ProfileSectionViewModel(
                offersInteractor = scope.get(),
                userProfileManager = scope.get(),
                offlineRepository = scope.get()
        )
    }
}
