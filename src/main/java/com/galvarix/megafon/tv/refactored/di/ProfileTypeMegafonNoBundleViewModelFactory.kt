/*
 * Creates the no-bundle profile-type view model for Koin; its two constructor arguments are looked
 * up in the scope by parameter type, and the definition parameters are never read.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_no_bundle.ProfileTypeMegafonNoBundleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileTypeMegafonNoBundleViewModelFactory : (Scope, DefinitionParameters) -> ProfileTypeMegafonNoBundleViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileTypeMegafonNoBundleViewModel {
        return ProfileTypeMegafonNoBundleViewModel(
                scope.get(),
                scope.get()
        )
    }

}
