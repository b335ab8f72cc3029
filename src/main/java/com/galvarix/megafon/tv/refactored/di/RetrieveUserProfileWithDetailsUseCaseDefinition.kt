/*
 * Builds a RetrieveUserProfileWithDetailsUseCase for Koin, combining the two thread objects with a
 * UserProfileManager resolved from the calling scope.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.RetrieveUserProfileWithDetailsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RetrieveUserProfileWithDetailsUseCaseDefinition : Function2<Scope, DefinitionParameters,
        RetrieveUserProfileWithDetailsUseCase> {
    /**
     * UserProfileManager comes from the model data_manager package rather than a domain
     * repository, like AuthManager in the password definitions, and it is passed last.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RetrieveUserProfileWithDetailsUseCase {
        return RetrieveUserProfileWithDetailsUseCase(scope.get<ExecutionThread>(), scope.get<PostExecutionThread>(), scope.get<UserProfileManager>())
    }
}
