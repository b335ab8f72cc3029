/*
 * Supplies Koin with ProfileTypeNonMegafonViewModel, resolving both constructor dependencies from
 * the scope by type, so a missing registration fails when this instance is created.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.no_megafon.ProfileTypeNonMegafonViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileTypeNonMegafonViewModelFactory : (Scope, DefinitionParameters) -> ProfileTypeNonMegafonViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileTypeNonMegafonViewModel {
        return ProfileTypeNonMegafonViewModel(
                scope.get(),
                scope.get()
        )
    }

}
