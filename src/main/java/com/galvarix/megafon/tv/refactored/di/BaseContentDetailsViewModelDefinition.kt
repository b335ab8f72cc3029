/*
 * Builds a BaseContentDetailsViewModel for Koin by pulling each of its eight collaborators from
 * the resolving scope. The object implements Function2<Scope, DefinitionParameters, T>, which is
 * the same shape as a Koin definition lambda, so it can be registered wherever one is expected.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import com.galvarix.megafon.tv.analytics.GoogleAnalyticsCore
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadContentDetailsUseCase
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.details.BaseContentDetailsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BaseContentDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, BaseContentDetailsViewModel> {
    /**
     * The parameters argument is never read, so anything the caller passes is ignored. Each
     * scope.get call resolves in argument order and fails if the scope has no definition for that
     * type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BaseContentDetailsViewModel =
        BaseContentDetailsViewModel(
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
