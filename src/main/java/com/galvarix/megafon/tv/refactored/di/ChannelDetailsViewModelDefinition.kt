/*
 * Creates a ChannelDetailsViewModel for one channel. The content id comes from the caller's
 * definition parameters, and every other constructor argument is resolved from the Koin scope.
 * Having the Function2 shape of a Koin definition, the object can stand in for a definition
 * lambda.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.details.channel.ChannelDetailsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelDetailsViewModel {
        // The id must be the first injected parameter and must be a String. With no parameters the
        // lookup fails, and the id is not checked for emptiness here.
        val contentId: String = parameters.component1()
        // Arguments are positional, so their order must match the constructor. The id leads,
        // followed by the favourites repository and the user profile manager, which the base
        // content details factory does not take.
        return ChannelDetailsViewModel(
            contentId,
            scope.get<IFavoritesRepository>(),
            scope.get<UserProfileManager>(),
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<ContentRepository>(),
            scope.get<ICheckoutRepository>(),
            scope.get<IPaymentRepository>(),
            scope.get<LoadContentDetailsUseCase>(),
            scope.get<FirebaseAnalyticsCore>(),
            scope.get<GoogleAnalyticsCore>()
        )
    }
}
