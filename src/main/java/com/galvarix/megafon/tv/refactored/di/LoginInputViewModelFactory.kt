/*
 * Koin definition that builds a LoginInputViewModel from a LoginInputInteractor and a
 * UserProfileManager, both resolved from the given scope. The definition parameters are not read.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginInputViewModelFactory : (Scope, DefinitionParameters) -> LoginInputViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginInputViewModel {
        // Both dependencies must be declared in the scope the definition runs in, or Koin fails
        // here when the view model is created.
        val loginInteractor = scope.get<LoginInputInteractor>()
        val userProfileManager = scope.get<UserProfileManager>()
        return LoginInputViewModel(loginInteractor, userProfileManager)
    }
}
