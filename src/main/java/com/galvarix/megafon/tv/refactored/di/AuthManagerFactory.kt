/*
 * Koin definition function for AuthManager: it reads nothing from the scope and returns whatever
 * the AuthManager.get() accessor gives.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.AuthManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides the shared [AuthManager] instance.
 */
object AuthManagerFactory : (Scope, DefinitionParameters) -> AuthManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthManager {
        return AuthManager.get()
    }
}
