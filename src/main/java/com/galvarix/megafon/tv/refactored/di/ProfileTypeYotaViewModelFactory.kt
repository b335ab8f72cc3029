/*
 * Creates ProfileTypeYotaViewModel for Koin, resolving the user profile manager and interactor
 * from the scope; named arguments tie each lookup to its parameter, so their order here does not
 * matter.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.yota.ProfileTypeYotaViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileTypeYotaViewModelFactory : (Scope, DefinitionParameters) -> ProfileTypeYotaViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileTypeYotaViewModel {
        return ProfileTypeYotaViewModel(
                userProfileManager = scope.get(),
                interactor = scope.get()
        )
    }

}
