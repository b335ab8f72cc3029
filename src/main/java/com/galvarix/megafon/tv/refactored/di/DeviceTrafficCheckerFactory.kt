/*
 * Koin definition function for DeviceTrafficChecker that ignores its scope and returns the result
 * of DeviceTrafficChecker.getInstance(), so Koin never constructs the checker itself.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.DeviceTrafficChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides the shared [DeviceTrafficChecker] instance.
 */
object DeviceTrafficCheckerFactory : (Scope, DefinitionParameters) -> DeviceTrafficChecker {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceTrafficChecker {
        return DeviceTrafficChecker.getInstance()
    }
}
