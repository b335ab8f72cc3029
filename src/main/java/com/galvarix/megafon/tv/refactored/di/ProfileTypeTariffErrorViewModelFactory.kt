/*
 * Produces the tariff-error profile-type view model for Koin, filling its two constructor
 * parameters from the scope by type and leaving the definition parameters unread.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.error_type.ProfileTypeTariffErrorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileTypeTariffErrorViewModelFactory : (Scope, DefinitionParameters) -> ProfileTypeTariffErrorViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileTypeTariffErrorViewModel {
        return ProfileTypeTariffErrorViewModel(
                scope.get(),
                scope.get()
        )
    }

}
