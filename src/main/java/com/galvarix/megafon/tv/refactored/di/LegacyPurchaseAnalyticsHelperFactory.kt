/*
 * Koin factory that builds a LegacyPurchaseAnalyticsHelper, resolving both of its constructor
 * arguments from the given scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.viewmodel.LegacyPurchaseAnalyticsHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LegacyPurchaseAnalyticsHelperFactory: Function2<Scope, DefinitionParameters, LegacyPurchaseAnalyticsHelper>{
    /**
     * Each scope.get() infers its type from the matching constructor parameter, so both arguments
     * need a registered binding.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LegacyPurchaseAnalyticsHelper = LegacyPurchaseAnalyticsHelper(
        scope.get(),
        scope.get()
)
}
