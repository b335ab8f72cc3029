/*
 * Koin definition function that creates an UnreadPersonalOffersCountRepository on each call,
 * backed by the UserProfileManager found in the scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.data.repository.UnreadPersonalOffersCountRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UnreadPersonalOffersCountRepositoryFactory :
    (Scope, DefinitionParameters) -> UnreadPersonalOffersCountRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UnreadPersonalOffersCountRepository {
        // When UserProfileManagerFactory is registered for this type, the manager passed here is
        // whatever UserProfileManager.get() returns.
        return UnreadPersonalOffersCountRepository(
            scope.get<UserProfileManager>()
        )
    }
}
