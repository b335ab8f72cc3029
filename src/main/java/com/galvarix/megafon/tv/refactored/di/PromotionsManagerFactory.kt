/*
 * Koin definition function for PromotionsManager that bypasses the scope and returns the instance
 * from PromotionsManager.get() on each invocation.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.PromotionsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PromotionsManagerFactory : (Scope, DefinitionParameters) -> PromotionsManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PromotionsManager {
        return PromotionsManager.get()
    }
}
