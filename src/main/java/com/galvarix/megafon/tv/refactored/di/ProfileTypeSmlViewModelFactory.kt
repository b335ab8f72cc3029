/*
 * Builds ProfileTypeSmlViewModel for Koin with two collaborators fetched from the scope by the
 * type of each constructor parameter; the definition parameters are not used.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_sml.ProfileTypeSmlViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileTypeSmlViewModelFactory : (Scope, DefinitionParameters) -> ProfileTypeSmlViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileTypeSmlViewModel {
        return ProfileTypeSmlViewModel(
                scope.get(),
                scope.get()
        )
    }

}
