/*
 * Builds the profile loader view model for Koin from two dependencies resolved out of the scope by
 * the types of its constructor parameters; definition parameters go unused.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfileLoaderViewModelFactory : (Scope, DefinitionParameters) -> ProfileLoaderViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileLoaderViewModel {
        return ProfileLoaderViewModel(
                scope.get(),
                scope.get()
        )
    }

}
