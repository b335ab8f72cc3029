/*
 * Assembles a PackageMixedEstDetailsViewModel for Koin from one caller String and ten container
 * dependencies covering content loading, analytics, checkout, payment, threading and the user
 * profile.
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
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.details.packages.mixed_est.PackageMixedEstDetailsViewModel

import org.koin.core.definition.Definition

/**
 * Arguments are positional and must follow the constructor order. LoadContentDetailsUseCase is
 * looked up twice, once for the second slot and once for the sixth. Whether both slots get one
 * instance depends on how that type is registered.
 */
val PackageMixedEstDetailsDefinition: Definition<PackageMixedEstDetailsViewModel> = {
    PackageMixedEstDetailsViewModel(
        it.component1<String>(),
        get<LoadContentDetailsUseCase>(),
        get<ContentRepository>(),
        get<GoogleAnalyticsCore>(),
        get<FirebaseAnalyticsCore>(),
        get<LoadContentDetailsUseCase>(),
        get<ExecutionThread>(),
        get<PostExecutionThread>(),
        get<ICheckoutRepository>(),
        get<IPaymentRepository>(),
        get<UserProfileManager>()
    )
}
