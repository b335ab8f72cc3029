/*
 * Koin definition function for LaunchApplicationManager that does not build one itself; each
 * resolution returns whatever LaunchApplicationManager.get() yields, independent of scope and
 * parameters.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LaunchApplicationManagerFactory : (Scope, DefinitionParameters) -> LaunchApplicationManager {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LaunchApplicationManager {
        return LaunchApplicationManager.get()
    }
}
