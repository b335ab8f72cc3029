/*
 * Koin definition function for ParentalControlManager; it delegates entirely to
 * ParentalControlManager.get() and reads nothing from the scope it is given.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ParentalControlManagerFactory : (Scope, DefinitionParameters) -> ParentalControlManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ParentalControlManager {
        return ParentalControlManager.get()
    }
}
