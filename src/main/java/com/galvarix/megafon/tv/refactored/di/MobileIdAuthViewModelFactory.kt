/*
 * Koin definition that builds a MobileIdAuthViewModel from the same two dependencies the login
 * input factory resolves: a LoginInputInteractor and a UserProfileManager. The definition
 * parameters are ignored.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.interactor.LoginInputInteractor
import com.galvarix.megafon.tv.refactored.ui.auth.mobile_id.auth.MobileIdAuthViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MobileIdAuthViewModelFactory : (Scope, DefinitionParameters) -> MobileIdAuthViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MobileIdAuthViewModel {
        // The resolution order of the two dependencies does not matter; each get is an independent
        // lookup in the scope.
        val loginInteractor = scope.get<LoginInputInteractor>()
        val userProfileManager = scope.get<UserProfileManager>()
        return MobileIdAuthViewModel(loginInteractor, userProfileManager)
    }
}
