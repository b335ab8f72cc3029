/*
 * Creates a PackageDetailsViewModel for one package, with the content id taken from the definition
 * parameters and eleven collaborators resolved from the Koin scope. Alongside the checkout,
 * payment, analytics and content-details dependencies that the other details factories use, it
 * takes a PackageDetailsInteractor and a ResourceProvider. It takes no favourites repository.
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
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.ui.details.packages.PackageDetailsInteractor
import com.galvarix.megafon.tv.refactored.ui.details.packages.PackageDetailsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PackageDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, PackageDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PackageDetailsViewModel {
        // The id must arrive as the first parameter and be a String, otherwise resolution fails
        // before any scope lookup runs.
        val contentId: String = parameters.component1()
        // This argument order interleaves the analytics cores with the content-details use case.
        // It must follow the constructor exactly, since every argument is passed by position.
        return PackageDetailsViewModel(
            contentId,
            scope.get<PackageDetailsInteractor>(),
            scope.get<ResourceProvider>(),
            scope.get<ContentRepository>(),
            scope.get<FirebaseAnalyticsCore>(),
            scope.get<LoadContentDetailsUseCase>(),
            scope.get<GoogleAnalyticsCore>(),
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<ICheckoutRepository>(),
            scope.get<IPaymentRepository>(),
            scope.get<UserProfileManager>()
        )
    }
}
