/*
 * Wires a ProgramDetailsViewModel from a single caller-supplied String and ten container-resolved
 * services covering favorites, threading, content, analytics, checkout, payment and the user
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
import com.galvarix.megafon.tv.refactored.domain.repository.IFavoritesRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.details.program.ProgramDetailsViewModel

import org.koin.core.definition.Definition

/**
 * The lambda runs on every injection request and resolves each get call in the current scope. The
 * first parameter must be present and a String. The argument order here differs from the package
 * details definition and must match ProgramDetailsViewModel exactly.
 */
val ProgramDetailsDefinition: Definition<ProgramDetailsViewModel> = {
    ProgramDetailsViewModel(
        it.component1<String>(),
        get<IFavoritesRepository>(),
        get<ExecutionThread>(),
        get<PostExecutionThread>(),
        get<ContentRepository>(),
        get<FirebaseAnalyticsCore>(),
        get<LoadContentDetailsUseCase>(),
        get<ICheckoutRepository>(),
        get<IPaymentRepository>(),
        get<GoogleAnalyticsCore>(),
        get<UserProfileManager>()
    )
}
