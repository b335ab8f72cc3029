/*
 * Koin definition function that builds a new CheckoutUseCase on every call from three dependencies
 * resolved out of the passed scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.refactored.domain.interactor.CheckoutUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CheckoutUseCaseFactory : (Scope, DefinitionParameters) -> CheckoutUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckoutUseCase {
        // Arguments are positional and must stay in the CheckoutUseCase constructor's order:
        // repository, then the Firebase core, then the Google core.
        return CheckoutUseCase(
            scope.get<ICheckoutRepository>(),
            scope.get<FirebaseAnalyticsCore>(),
            scope.get<GoogleAnalyticsCore>()
        )
    }
}
