/*
 * Builds the confirm-code view model for Koin, pulling all four constructor dependencies from the
 * current scope by type and ignoring any definition parameters passed in.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.refactored.ui.auth.confirm_code.ConfirmCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConfirmCodeViewModelFactory : (Scope, DefinitionParameters) -> ConfirmCodeViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): ConfirmCodeViewModel {
        return ConfirmCodeViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
