/*
 * Builds a SportEventViewModel for one event. The content id comes from the definition parameters,
 * while the content, threading, checkout, payment and user profile dependencies come from the Koin
 * scope. Unlike the details factories, it takes no analytics cores and no content-details use
 * case.
 */
package com.galvarix.megafon.tv.refactored.di

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.repository.ICheckoutRepository
import com.galvarix.megafon.tv.refactored.domain.repository.IPaymentRepository
import com.galvarix.megafon.tv.refactored.ui.main.sport.event.SportEventViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SportEventViewModelDefinition : Function2<Scope, DefinitionParameters, SportEventViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SportEventViewModel {
        // The event id is the first parameter, read as a String. A missing or differently typed
        // value fails here, before the scope is touched.
        val contentId = parameters.component1<String>()
        // The id leads and the rest follow the constructor's positional order.
        return SportEventViewModel(
            contentId,
            scope.get<ContentRepository>(),
            scope.get<ExecutionThread>(),
            scope.get<PostExecutionThread>(),
            scope.get<ICheckoutRepository>(),
            scope.get<IPaymentRepository>(),
            scope.get<UserProfileManager>()
        )
    }
}
