/*
 * Koin definition function for UserProfileManager; it returns UserProfileManager.get() on every
 * resolution and takes nothing from the scope or parameters.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserProfileManagerFactory : (Scope, DefinitionParameters) -> UserProfileManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserProfileManager {
        return UserProfileManager.get()
    }
}
