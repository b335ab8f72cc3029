/*
 * Assembles a MovieDetailsViewModel for a single title, taking the content id from the definition
 * parameters and the remaining fourteen collaborators from the Koin scope. Beyond the dependencies
 * shared with the other details factories, it adds the offline repository and interactor, the
 * stream-loading use case and the similar-content use case. That makes it the largest of these
 * definitions.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.GetSimilarContentUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadStreamsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.details.movie.MovieDetailsViewModel
import com.galvarix.megafon.tv.service.OfflineInteractor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MovieDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, MovieDetailsViewModel> {
    /**
     * Every call builds a fresh view model and nothing is cached here, so any sharing depends on
     * how the definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MovieDetailsViewModel {
        // component1 reads the first parameter and casts it to String. Passing no parameters, or a
        // non-String value, makes resolution fail before any scope lookup runs.
        val contentId: String = parameters.component1()
        // Constructor arguments are positional, so this order must track the constructor. It
        // differs from the channel and base factories, for example by placing ExecutionThread and
        // PostExecutionThread after ContentRepository.
        return MovieDetailsViewModel(
            contentId,
            scope.get<IFavoritesRepository>(),
            scope.get<UserProfileManager>(),
            scope.get<OfflineRepository>(),
            scope.get<OfflineInteractor>(),
            scope.get<LoadStreamsUseCase>(),
            scope.get<ContentRepository>(),
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<GetSimilarContentUseCase>(),
            scope.get<ICheckoutRepository>(),
            scope.get<IPaymentRepository>(),
            scope.get<LoadContentDetailsUseCase>(),
            scope.get<FirebaseAnalyticsCore>(),
            scope.get<GoogleAnalyticsCore>()
        )
    }
}
