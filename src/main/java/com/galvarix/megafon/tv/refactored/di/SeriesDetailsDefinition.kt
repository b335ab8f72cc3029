/*
 * Creates a SeriesDetailsViewModel from three String parameters and fourteen resolved
 * dependencies. These span offline storage, favorites, stream loading, content details, similar
 * content, threading, checkout, payment, analytics and the user profile.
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
import com.galvarix.megafon.tv.refactored.ui.details.series.SeriesDetailsViewModel
import com.galvarix.megafon.tv.service.OfflineInteractor

import org.koin.core.definition.Definition

/**
 * All three parameters are Strings, so the container cannot catch a caller that passes them in the
 * wrong order; they reach the constructor strictly as first, second and third. If any of the
 * fourteen dependencies has no binding in the scope, creation fails here rather than when the view
 * model is first used.
 */
val SeriesDetailsDefinition: Definition<SeriesDetailsViewModel> = {
    SeriesDetailsViewModel(
        it.component1<String>(),
        it.component2<String>(),
        it.component3<String>(),
        get<OfflineRepository>(),
        get<OfflineInteractor>(),
        get<IFavoritesRepository>(),
        get<LoadStreamsUseCase>(),
        get<ContentRepository>(),
        get<ExecutionThread>(),
        get<PostExecutionThread>(),
        get<LoadContentDetailsUseCase>(),
        get<GetSimilarContentUseCase>(),
        get<ICheckoutRepository>(),
        get<IPaymentRepository>(),
        get<FirebaseAnalyticsCore>(),
        get<GoogleAnalyticsCore>(),
        get<UserProfileManager>()
    )
}
