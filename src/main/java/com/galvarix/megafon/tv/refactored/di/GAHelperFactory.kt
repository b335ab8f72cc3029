/*
 * Koin definition function for GAHelper; it takes nothing from the scope and returns what
 * GAHelper.get() gives.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.GAHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GAHelperFactory : (Scope, DefinitionParameters) -> GAHelper {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GAHelper {
        return GAHelper.get()
    }
}
