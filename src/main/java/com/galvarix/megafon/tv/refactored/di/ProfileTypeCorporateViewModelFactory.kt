/*
 * Creates the corporate profile-type view model for Koin, resolving both constructor arguments
 * from the scope by parameter type, so each of those types must be registered there.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.corporate.ProfileTypeCorporateViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileTypeCorporateViewModelFactory : (Scope, DefinitionParameters) -> ProfileTypeCorporateViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileTypeCorporateViewModel {
        return ProfileTypeCorporateViewModel(
                scope.get(),
                scope.get()
        )
    }

}
